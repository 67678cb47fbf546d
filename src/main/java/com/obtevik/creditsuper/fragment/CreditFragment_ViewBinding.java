/*
 * ButterKnife binding for CreditFragment. The constructor looks up each @BindView id in the source
 * view and assigns it to the matching fragment field, checking that it exists and has the right
 * type. unbind sets the same fields back to null and drops the fragment reference, and it can
 * succeed only once. The lookups follow the fields' declaration order in CreditFragment.
 */
package com.obtevik.creditsuper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.swiperefreshview.SwipeListView;
import com.obtevik.creditsuper.view.MyListView;

public class CreditFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, which sets it to null; a null value here marks the bindings
   * as cleared.
   */
  private CreditFragment target;

  @UiThread
  public CreditFragment_ViewBinding(CreditFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, with a message that names
    // the field given here.
    target.mSwipeListView = Utils.findRequiredViewAsType(source, R.id.lv_listView, "field 'mSwipeListView'", SwipeListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.relative_error = Utils.findRequiredViewAsType(source, R.id.relative_error, "field 'relative_error'", RelativeLayout.class);
    target.tv_reflush = Utils.findRequiredViewAsType(source, R.id.tv_reflush, "field 'tv_reflush'", TextView.class);
    target.re_sort = Utils.findRequiredViewAsType(source, R.id.re_sort, "field 're_sort'", RelativeLayout.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    target.iv_sort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'iv_sort'", ImageView.class);
    target.re_limit = Utils.findRequiredViewAsType(source, R.id.re_limit, "field 're_limit'", RelativeLayout.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    target.iv_limit = Utils.findRequiredViewAsType(source, R.id.iv_limit, "field 'iv_limit'", ImageView.class);
    target.re_deadline = Utils.findRequiredViewAsType(source, R.id.re_deadline, "field 're_deadline'", RelativeLayout.class);
    target.tv_deadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tv_deadline'", TextView.class);
    target.iv_deadline = Utils.findRequiredViewAsType(source, R.id.iv_deadline, "field 'iv_deadline'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.null_ll = Utils.findRequiredViewAsType(source, R.id.null_ll, "field 'null_ll'", LinearLayout.class);
    target.screen_list = Utils.findRequiredViewAsType(source, R.id.screen_list, "field 'screen_list'", LinearLayout.class);
    target.first_list = Utils.findRequiredViewAsType(source, R.id.first_list, "field 'first_list'", MyListView.class);
    target.second_list = Utils.findRequiredViewAsType(source, R.id.second_list, "field 'second_list'", MyListView.class);
    target.third_list = Utils.findRequiredViewAsType(source, R.id.third_list, "field 'third_list'", MyListView.class);
  }

  /**
   * A second unbind call finds target null and throws IllegalStateException instead of clearing
   * fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder stops pointing at the
    // fragment.
    this.target = null;

    // After this, code in CreditFragment that touches these fields must handle null, as
    // closeRefresh does for swipeRefreshLayout.
    target.mSwipeListView = null;
    target.swipeRefreshLayout = null;
    target.relative_error = null;
    target.tv_reflush = null;
    target.re_sort = null;
    target.tv_sort = null;
    target.iv_sort = null;
    target.re_limit = null;
    target.tv_limit = null;
    target.iv_limit = null;
    target.re_deadline = null;
    target.tv_deadline = null;
    target.iv_deadline = null;
    target.iv_close = null;
    target.null_ll = null;
    target.screen_list = null;
    target.first_list = null;
    target.second_list = null;
    target.third_list = null;
  }
}
