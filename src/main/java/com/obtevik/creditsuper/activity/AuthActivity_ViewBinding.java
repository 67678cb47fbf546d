/*
 * Connects AuthActivity's five annotated view fields, including both input fields and the submit
 * button, to views in its layout, and nulls them again in unbind().
 */
package com.obtevik.creditsuper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.creditsuper.R;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    // Uses the window's decor view as the lookup root, which requires setContentView to have run
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the layout
    // or the view is not of the given class.
    target.ivLeftPublic = Utils.findRequiredViewAsType(source, R.id.iv_Left_public, "field 'ivLeftPublic'", ImageView.class);
    target.tvContentPublic = Utils.findRequiredViewAsType(source, R.id.tv_content_public, "field 'tvContentPublic'", TextView.class);
    target.ed_real_name = Utils.findRequiredViewAsType(source, R.id.ed_real_name, "field 'ed_real_name'", EditText.class);
    target.ed_sdcard_no = Utils.findRequiredViewAsType(source, R.id.ed_sdcard_no, "field 'ed_sdcard_no'", EditText.class);
    target.tv_auth_submit = Utils.findRequiredViewAsType(source, R.id.tv_auth_submit, "field 'tv_auth_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind() throws rather than nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftPublic = null;
    target.tvContentPublic = null;
    target.ed_real_name = null;
    target.ed_sdcard_no = null;
    target.tv_auth_submit = null;
  }
}
