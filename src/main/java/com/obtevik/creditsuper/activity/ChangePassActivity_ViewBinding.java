/*
 * Binds ChangePassActivity's six @BindView fields to views looked up by id, and clears them again.
 * The one-argument constructor searches the activity window's decor view, so the layout must
 * already be set. Each lookup is required: a missing id or a view of the wrong type fails with an
 * error naming the field. unbind nulls every field and may run only once.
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

public class ChangePassActivity_ViewBinding implements Unbinder {
	/**
	 * Holds the activity until unbind; null marks bindings that have already been cleared.
	 */
	private ChangePassActivity target;

	@UiThread
	public ChangePassActivity_ViewBinding(ChangePassActivity target) {
		// Uses the whole window's decor view as the search root, so any view in the content layout
		// can be found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChangePassActivity_ViewBinding(ChangePassActivity target, View source) {
		this.target = target;

		target.ivLeftPublic = Utils.findRequiredViewAsType(source, R.id.iv_Left_public, "field 'ivLeftPublic'", ImageView.class);
		target.tvContentPublic = Utils.findRequiredViewAsType(source, R.id.tv_content_public, "field 'tvContentPublic'", TextView.class);
		target.ed_old_pass = Utils.findRequiredViewAsType(source, R.id.ed_old_pass, "field 'ed_old_pass'", EditText.class);
		target.ed_new_pass = Utils.findRequiredViewAsType(source, R.id.ed_new_pass, "field 'ed_new_pass'", EditText.class);
		target.ed_new_pass_confirm = Utils.findRequiredViewAsType(source, R.id.ed_new_pass_confirm, "field 'ed_new_pass_confirm'", EditText.class);
		target.tv_submit_change_pass = Utils.findRequiredViewAsType(source, R.id.tv_submit_change_pass, "field 'tv_submit_change_pass'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChangePassActivity target = this.target;
		// A second unbind throws instead of silently nulling fields that are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivLeftPublic = null;
		target.tvContentPublic = null;
		target.ed_old_pass = null;
		target.ed_new_pass = null;
		target.ed_new_pass_confirm = null;
		target.tv_submit_change_pass = null;
	}
}
