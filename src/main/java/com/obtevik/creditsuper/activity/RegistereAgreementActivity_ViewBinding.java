/*
 * Binds RegistereAgreementActivity's arrow icons, title text, WebView and progress bar from its
 * window by id, and nulls them again on unbind. A missing view, or one of the wrong type, throws
 * while binding. A second unbind throws because the target is already cleared.
 */
package com.obtevik.creditsuper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.creditsuper.R;

public class RegistereAgreementActivity_ViewBinding implements Unbinder {
  private RegistereAgreementActivity target;

  @UiThread
  public RegistereAgreementActivity_ViewBinding(RegistereAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistereAgreementActivity_ViewBinding(RegistereAgreementActivity target, View source) {
    this.target = target;

    target.ivLeftPublic = Utils.findRequiredViewAsType(source, R.id.iv_Left_public, "field 'ivLeftPublic'", ImageView.class);
    target.iv_goback = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'iv_goback'", ImageView.class);
    target.tvContentPublic = Utils.findRequiredViewAsType(source, R.id.tv_content_public, "field 'tvContentPublic'", TextView.class);
    // wbContent comes from the wv_private id; the activity's clients, loads and history checks all
    // go through this field.
    target.wbContent = Utils.findRequiredViewAsType(source, R.id.wv_private, "field 'wbContent'", WebView.class);
    target.web_pb = Utils.findRequiredViewAsType(source, R.id.web_pb, "field 'web_pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistereAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftPublic = null;
    target.iv_goback = null;
    target.tvContentPublic = null;
    // Any later use of these fields by the activity's WebView callbacks would find them null.
    target.wbContent = null;
    target.web_pb = null;
  }
}
