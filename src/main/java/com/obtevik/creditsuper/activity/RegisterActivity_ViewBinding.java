/*
 * Looks up eleven views of RegisterActivity by id, casts them into its fields, and clears those
 * fields on unbind under ButterKnife's Unbinder contract. ButterKnife.bind in initView creates
 * this binding and searches from the window's decor view.
 */
package com.obtevik.creditsuper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.creditsuper.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, naming the quoted field, so the bound layout
    // must contain all eleven ids.
    target.ivLeftPublic = Utils.findRequiredViewAsType(source, R.id.iv_Left_public, "field 'ivLeftPublic'", ImageView.class);
    target.tvContentPublic = Utils.findRequiredViewAsType(source, R.id.tv_content_public, "field 'tvContentPublic'", TextView.class);
    target.iv_goback = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'iv_goback'", ImageView.class);
    // The phone field is bound to the register_input_resetpass_pass_affirm id; RegisterActivity
    // writes the masked number into it.
    target.phone = Utils.findRequiredViewAsType(source, R.id.register_input_resetpass_pass_affirm, "field 'phone'", TextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_user_register_password, "field 'edtPassword'", EditText.class);
    target.edtVerifycode = Utils.findRequiredViewAsType(source, R.id.input_register_verifycode, "field 'edtVerifycode'", EditText.class);
    target.verificationcode = Utils.findRequiredViewAsType(source, R.id.verificationcode, "field 'verificationcode'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnLogin'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_use_protocol, "field 'tvUserProtocol'", TextView.class);
    target.visiable = Utils.findRequiredViewAsType(source, R.id.re_visiable, "field 'visiable'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity no longer holds its views, and any code that touches them
    // afterwards gets null.
    target.ivLeftPublic = null;
    target.tvContentPublic = null;
    target.iv_goback = null;
    target.phone = null;
    target.edtPassword = null;
    target.edtVerifycode = null;
    target.verificationcode = null;
    target.btnLogin = null;
    target.checkbox = null;
    target.tvUserProtocol = null;
    target.visiable = null;
  }
}
