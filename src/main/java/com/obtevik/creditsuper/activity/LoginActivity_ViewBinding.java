/*
 * Finds the login screen's views in a view tree and stores each one in a field of the
 * LoginActivity it is bound to, then sets those fields back to null on unbind. The one-argument
 * constructor searches the activity's whole window, and the two-argument constructor does every
 * lookup through Utils.findRequiredViewAsType. unbind works only once: it drops the target
 * reference first, so a second call throws IllegalStateException.
 */
package com.obtevik.creditsuper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.creditsuper.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null once unbind has run, and unbind uses that null to detect a
   * repeated call.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Passing the decor view makes the lookups search the whole window, so the activity's content
    // view must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name appears in that error. Binding stops at the first failure, so
    // fields bound before it stay set.
    target.inputUsername = Utils.findRequiredViewAsType(source, R.id.input_username, "field 'inputUsername'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    target.visiable = Utils.findRequiredViewAsType(source, R.id.visiable, "field 'visiable'", ImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.tvForgetPassLogin = Utils.findRequiredViewAsType(source, R.id.tv_forget_pass, "field 'tvForgetPassLogin'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tv_code_login = Utils.findRequiredViewAsType(source, R.id.tv_code_login, "field 'tv_code_login'", TextView.class);
    target.tv_pass_login = Utils.findRequiredViewAsType(source, R.id.tv_pass_login, "field 'tv_pass_login'", TextView.class);
    // The field names differ from the ids here (re_pass is looked up by pass, re_message by
    // message), so renaming an id in the layout means editing the id on this line, not the field.
    target.re_pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 're_pass'", LinearLayout.class);
    target.re_message = Utils.findRequiredViewAsType(source, R.id.message, "field 're_message'", LinearLayout.class);
    target.ivLeftPublic = Utils.findRequiredViewAsType(source, R.id.iv_Left_public, "field 'ivLeftPublic'", ImageView.class);
    target.tvContentPublic = Utils.findRequiredViewAsType(source, R.id.tv_content_public, "field 'tvContentPublic'", TextView.class);
    target.iv_goback = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'iv_goback'", ImageView.class);
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", EditText.class);
    target.edtVerifycode = Utils.findRequiredViewAsType(source, R.id.input_register_verifycode, "field 'edtVerifycode'", EditText.class);
    target.verificationcode = Utils.findRequiredViewAsType(source, R.id.verificationcode, "field 'verificationcode'", TextView.class);
    target.verifycode_login_ll = Utils.findRequiredViewAsType(source, R.id.verifycode_login_ll, "field 'verifycode_login_ll'", RelativeLayout.class);
    target.input_login_verifycode = Utils.findRequiredViewAsType(source, R.id.input_login_verifycode, "field 'input_login_verifycode'", EditText.class);
    target.verify_code = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verify_code'", TextView.class);
    target.tv_pass_login_btn = Utils.findRequiredViewAsType(source, R.id.tv_pass_login_btn, "field 'tv_pass_login_btn'", TextView.class);
    target.pass_login_ll = Utils.findRequiredViewAsType(source, R.id.pass_login_ll, "field 'pass_login_ll'", RelativeLayout.class);
    target.pass_login_bottom_ll = Utils.findRequiredViewAsType(source, R.id.pass_login_bottom_ll, "field 'pass_login_bottom_ll'", LinearLayout.class);
    target.edt_user_register_password = Utils.findRequiredViewAsType(source, R.id.edt_user_register_password, "field 'edt_user_register_password'", EditText.class);
    target.tv_forgot_pass = Utils.findRequiredViewAsType(source, R.id.tv_forgot_pass, "field 'tv_forgot_pass'", TextView.class);
    target.tv_verification_code_login = Utils.findRequiredViewAsType(source, R.id.tv_verification_code_login, "field 'tv_verification_code_login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable so its fields can still be cleared after
    // this.target is set to null.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity stop holding the old view tree; the activity must not
    // use these fields after unbind.
    target.inputUsername = null;
    target.inputPassword = null;
    target.visiable = null;
    target.btnLogin = null;
    target.tvForgetPassLogin = null;
    target.tvRegister = null;
    target.tv_code_login = null;
    target.tv_pass_login = null;
    target.re_pass = null;
    target.re_message = null;
    target.ivLeftPublic = null;
    target.tvContentPublic = null;
    target.iv_goback = null;
    target.input_phone = null;
    target.edtVerifycode = null;
    target.verificationcode = null;
    target.verifycode_login_ll = null;
    target.input_login_verifycode = null;
    target.verify_code = null;
    target.tv_pass_login_btn = null;
    target.pass_login_ll = null;
    target.pass_login_bottom_ll = null;
    target.edt_user_register_password = null;
    target.tv_forgot_pass = null;
    target.tv_verification_code_login = null;
  }
}
