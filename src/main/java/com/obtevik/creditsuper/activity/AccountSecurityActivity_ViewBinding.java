/*
 * Connects AccountSecurityActivity's four annotated view fields to views in its layout, and nulls
 * them again in unbind().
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

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    // Each call finds the view by id and casts it to the given class. The quoted field name is
    // used in the error raised when the view is missing or of another type.
    target.ivLeftPublic = Utils.findRequiredViewAsType(source, R.id.iv_Left_public, "field 'ivLeftPublic'", ImageView.class);
    target.tvContentPublic = Utils.findRequiredViewAsType(source, R.id.tv_content_public, "field 'tvContentPublic'", TextView.class);
    target.change_pass_re = Utils.findRequiredViewAsType(source, R.id.change_pass_re, "field 'change_pass_re'", RelativeLayout.class);
    target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // Because target is nulled after the first unbind(), any second call throws instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftPublic = null;
    target.tvContentPublic = null;
    target.change_pass_re = null;
    target.tv_logout = null;
  }
}
