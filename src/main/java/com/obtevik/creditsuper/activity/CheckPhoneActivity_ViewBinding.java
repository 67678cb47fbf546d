/*
 * Binds CheckPhoneActivity's four @BindView fields to the back arrow, title, phone input and next
 * button by id, and clears them again. The one-argument constructor searches the activity window's
 * decor view, so the layout must already be set. Every lookup is required and type-checked, so a
 * missing id or a wrong view type fails with an error naming the field.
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

public class CheckPhoneActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
	 */
	private CheckPhoneActivity target;

	@UiThread
	public CheckPhoneActivity_ViewBinding(CheckPhoneActivity target) {
		// The decor view is the root searched for every id.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CheckPhoneActivity_ViewBinding(CheckPhoneActivity target, View source) {
		this.target = target;

		target.ivLeftPublic = Utils.findRequiredViewAsType(source, R.id.iv_Left_public, "field 'ivLeftPublic'", ImageView.class);
		target.tvContentPublic = Utils.findRequiredViewAsType(source, R.id.tv_content_public, "field 'tvContentPublic'", TextView.class);
		target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", EditText.class);
		target.tv_next_step = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CheckPhoneActivity target = this.target;
		// Calling unbind twice throws rather than clearing already-cleared fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivLeftPublic = null;
		target.tvContentPublic = null;
		target.input_phone = null;
		target.tv_next_step = null;
	}
}
