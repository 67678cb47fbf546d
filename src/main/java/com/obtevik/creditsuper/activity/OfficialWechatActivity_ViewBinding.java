/*
 * Connects an OfficialWechatActivity to its five views. The constructor finds each view by
 * resource id under a source view and assigns it to the matching package-visible field. unbind()
 * nulls those fields again and can succeed only once per binding.
 */
package com.obtevik.creditsuper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.creditsuper.R;

public class OfficialWechatActivity_ViewBinding implements Unbinder {
  private OfficialWechatActivity target;

  @UiThread
  public OfficialWechatActivity_ViewBinding(OfficialWechatActivity target) {
    // Defaults the search root to the window decor view, which needs the activity's layout already
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficialWechatActivity_ViewBinding(OfficialWechatActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not the requested class, and the
    // quoted name labels that error.
    target.ivLeftPublic = Utils.findRequiredViewAsType(source, R.id.iv_Left_public, "field 'ivLeftPublic'", ImageView.class);
    target.tvContentPublic = Utils.findRequiredViewAsType(source, R.id.tv_content_public, "field 'tvContentPublic'", TextView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialWechatActivity target = this.target;
    // A repeated unbind fails here, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftPublic = null;
    target.tvContentPublic = null;
    target.iv_qrcode = null;
    target.tv_copy = null;
    target.tv_wechat = null;
  }
}
