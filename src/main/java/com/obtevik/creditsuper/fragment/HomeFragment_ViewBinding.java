/*
 * Binds HomeFragment's nine annotated view fields from an inflated view tree and clears them
 * again. The constructor looks up each id in source and assigns the view to the matching target
 * field. unbind nulls those same fields and the stored target, so it can run only once per binding
 * object.
 */
package com.obtevik.creditsuper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.view.AutoScrollViewPager;
import com.obtevik.creditsuper.view.MyListView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mFraNoDatas = Utils.findRequiredViewAsType(source, R.id.fra_noDatas, "field 'mFraNoDatas'", FrameLayout.class);
        target.mShowBanner = Utils.findRequiredViewAsType(source, R.id.relative_showBanner, "field 'mShowBanner'", RelativeLayout.class);
        target.mFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'mFlipper'", ViewFlipper.class);
        target.mDotContainer = Utils.findRequiredViewAsType(source, R.id.ll_home_container_dot, "field 'mDotContainer'", LinearLayout.class);
        target.mAutoViewPager = Utils.findRequiredViewAsType(source, R.id.autoViewPager_home, "field 'mAutoViewPager'", AutoScrollViewPager.class);
        target.webview_ll = Utils.findRequiredViewAsType(source, R.id.webview_ll, "field 'webview_ll'", LinearLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_private, "field 'mWebView'", WebView.class);
        target.web_pb = Utils.findRequiredViewAsType(source, R.id.web_pb, "field 'web_pb'", ProgressBar.class);
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", MyListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFraNoDatas = null;
        target.mShowBanner = null;
        target.mFlipper = null;
        target.mDotContainer = null;
        target.mAutoViewPager = null;
        target.webview_ll = null;
        target.mWebView = null;
        target.web_pb = null;
        target.lv_list = null;
    }
}
