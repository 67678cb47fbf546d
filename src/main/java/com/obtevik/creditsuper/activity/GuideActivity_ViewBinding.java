/*
 * Binds GuideActivity's four view fields by id and connects the start button's clicks to startBtn.
 * unbind clears the fields and the click listener and can run only once.
 */
package com.obtevik.creditsuper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.view.CirclePageIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * The button view is kept here so unbind can detach its click listener after the activity's
   * field has been nulled.
   */
  private View btnGuideView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_guide, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_guide, "field 'mIndicator'", CirclePageIndicator.class);
    // The button is both a bound field and a click target, so it is found once and then cast, and
    // the same view gets both uses.
    View view = Utils.findRequiredView(source, R.id.btn_guide, "field 'mBtnHome' and method 'startBtn'");
    target.mBtnHome = Utils.castView(view, R.id.btn_guide, "field 'mBtnHome'", TextView.class);
    btnGuideView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap calls startBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBtn(p0);
      }
    });
    target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // target is nulled first, so a second unbind call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mBtnHome = null;
    target.iv_tip = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // activity through the anonymous listener.
    btnGuideView.setOnClickListener(null);
    btnGuideView = null;
  }
}
