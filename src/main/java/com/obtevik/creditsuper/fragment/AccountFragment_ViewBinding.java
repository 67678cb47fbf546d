/*
 * Binds the views of AccountFragment's layout into its fields and clears them again. The
 * constructor looks up each required view by id and type in the inflated root and assigns it to
 * the fragment; unbind releases the target by nulling every field it set. It can assign those
 * fields directly because they are package-private and this class sits in the same package.
 */
package com.obtevik.creditsuper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.view.ObservableScrollView;
import com.obtevik.creditsuper.view.ToggleButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  @UiThread
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    // Each @BindView field in AccountFragment needs a matching line here and in unbind, or it
    // stays null.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_account_fragment, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mObservableScrollView = Utils.findRequiredViewAsType(source, R.id.sv_main_content, "field 'mObservableScrollView'", ObservableScrollView.class);
    target.mToggleBtn = Utils.findRequiredViewAsType(source, R.id.toggle_btn, "field 'mToggleBtn'", ToggleButton.class);
    target.relative_auth = Utils.findRequiredViewAsType(source, R.id.relative_auth, "field 'relative_auth'", RelativeLayout.class);
    target.relative_Safety = Utils.findRequiredViewAsType(source, R.id.relative_Safety, "field 'relative_Safety'", RelativeLayout.class);
    target.relative_about = Utils.findRequiredViewAsType(source, R.id.relative_about, "field 'relative_about'", RelativeLayout.class);
    target.relative_wx = Utils.findRequiredViewAsType(source, R.id.relative_wx, "field 'relative_wx'", RelativeLayout.class);
    target.account_user_pic = Utils.findRequiredViewAsType(source, R.id.account_user_pic, "field 'account_user_pic'", CircleImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_auth_status = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tv_auth_status'", TextView.class);
    target.webview_ll = Utils.findRequiredViewAsType(source, R.id.webview_ll, "field 'webview_ll'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_private, "field 'mWebView'", WebView.class);
    target.web_pb = Utils.findRequiredViewAsType(source, R.id.web_pb, "field 'web_pb'", ProgressBar.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a second unbind call throw instead of nulling the fields
    // twice.
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, which closeRefresh checks for
    // mRefreshView.
    target.mRefreshView = null;
    target.mObservableScrollView = null;
    target.mToggleBtn = null;
    target.relative_auth = null;
    target.relative_Safety = null;
    target.relative_about = null;
    target.relative_wx = null;
    target.account_user_pic = null;
    target.tv_phone = null;
    target.tv_auth_status = null;
    target.webview_ll = null;
    target.mWebView = null;
    target.web_pb = null;
  }
}
