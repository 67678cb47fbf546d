/*
 * Connects a MoreActivity instance to six of its layout views. The constructor looks up each view
 * by resource id under a source view and stores it, cast to the expected widget type, in the
 * activity's package-visible field. unbind() later clears those fields and the stored target, so
 * it can run only once per binding.
 */
package com.obtevik.creditsuper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.creditsuper.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // The default source is the window's decor view, so the activity's content view must already
    // be inflated or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name only labels that error message.
    target.ivLeftPublic = Utils.findRequiredViewAsType(source, R.id.iv_Left_public, "field 'ivLeftPublic'", ImageView.class);
    target.tvContentPublic = Utils.findRequiredViewAsType(source, R.id.tv_content_public, "field 'tvContentPublic'", TextView.class);
    target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", RelativeLayout.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", RelativeLayout.class);
    target.check_version = Utils.findRequiredViewAsType(source, R.id.check_version, "field 'check_version'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    // A second unbind() call fails here, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftPublic = null;
    target.tvContentPublic = null;
    target.service = null;
    target.privacy = null;
    target.check_version = null;
    target.tvVersion = null;
  }
}
