/*
 * Binds ForgetPassOneActivity's six @BindView fields to views by id, and clears them again on
 * unbind. Field names do not always match ids: edtVerifycode is bound to
 * input_register_verifycode, and input_username is bound as a TextView. Lookups start from the
 * window's decor view, are required and are type-checked, so a missing id or a mismatched type
 * fails with an error naming the field. unbind may be called only once.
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

public class ForgetPassOneActivity_ViewBinding implements Unbinder {
	/**
	 * Holds the activity between construction and unbind; null means the bindings are cleared.
	 */
	private ForgetPassOneActivity target;

	@UiThread
	public ForgetPassOneActivity_ViewBinding(ForgetPassOneActivity target) {
		// Searches the full window decor view, so the content layout must be set before binding.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ForgetPassOneActivity_ViewBinding(ForgetPassOneActivity target, View source) {
		this.target = target;

		target.ivLeftPublic = Utils.findRequiredViewAsType(source, R.id.iv_Left_public, "field 'ivLeftPublic'", ImageView.class);
		target.tvContentPublic = Utils.findRequiredViewAsType(source, R.id.tv_content_public, "field 'tvContentPublic'", TextView.class);
		target.input_username = Utils.findRequiredViewAsType(source, R.id.input_username, "field 'input_username'", TextView.class);
		// The id differs from the field name; a layout change must keep input_register_verifycode
		// as an EditText.
		target.edtVerifycode = Utils.findRequiredViewAsType(source, R.id.input_register_verifycode, "field 'edtVerifycode'", EditText.class);
		target.verificationcode = Utils.findRequiredViewAsType(source, R.id.verificationcode, "field 'verificationcode'", TextView.class);
		target.tv_submit_change_pass = Utils.findRequiredViewAsType(source, R.id.tv_submit_change_pass, "field 'tv_submit_change_pass'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ForgetPassOneActivity target = this.target;
		// A second unbind throws IllegalStateException rather than passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivLeftPublic = null;
		target.tvContentPublic = null;
		target.input_username = null;
		target.edtVerifycode = null;
		target.verificationcode = null;
		target.tv_submit_change_pass = null;
	}
}
