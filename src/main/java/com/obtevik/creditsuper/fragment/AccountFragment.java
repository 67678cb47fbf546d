/*
 * Drives the account tab, which shows either a native panel of login and verification state or a
 * web account page. The boolean cached under "isWeb" picks the panel each time the fragment
 * resumes, and the toggle only writes that flag, so a switch appears on the next onResume. In
 * native mode refreshLoginState reads the cached access token: without one it shows a login
 * prompt, and with one it shows a masked phone number and calls checkAuth. That reply caches
 * identity fields and sets the verification label. EventBus events, registered in initView and
 * unregistered in onDestroy, and pull-to-refresh also rerun refreshLoginState.
 */
package com.obtevik.creditsuper.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.activity.AccountSecurityActivity;
import com.obtevik.creditsuper.activity.AuthActivity;
import com.obtevik.creditsuper.activity.CheckPhoneActivity;
import com.obtevik.creditsuper.activity.MoreActivity;
import com.obtevik.creditsuper.activity.OfficialWechatActivity;
import com.obtevik.creditsuper.bean.AuthBean;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.UserInfoBean;
import com.obtevik.creditsuper.constant.ServiceName;
import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.AppUtils;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.UIUtils;
import com.obtevik.creditsuper.utils.Utilities;
import com.obtevik.creditsuper.view.ObservableScrollView;
import com.obtevik.creditsuper.view.ToggleButton;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens for its own clicks, refresh gestures, scroll changes and toggle changes; scroll changes
 * are ignored.
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ObservableScrollView.OnObservableScrollViewListener, ToggleButton.OnToggleChanged {

    @BindView(R.id.account_user_pic)
    CircleImageView account_user_pic;
    /**
     * 认证状态
     */
    @BindView(R.id.tv_auth_status)
    TextView tv_auth_status;
    /**
     * 用户手机号
     */
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * 下拉刷新控件
     */
    @BindView(R.id.swipe_account_fragment)
    SwipeRefreshLayout mRefreshView;

    /**
     * 可监听滚动的ScrollView
     */
    @BindView(R.id.sv_main_content)
    ObservableScrollView mObservableScrollView;

    private int mHeight;

    @BindView(R.id.toggle_btn)
    ToggleButton mToggleBtn;

    @BindView(R.id.relative_auth)
    RelativeLayout relative_auth;
    @BindView(R.id.relative_Safety)
    RelativeLayout relative_Safety;
    @BindView(R.id.relative_about)
    RelativeLayout relative_about;
    @BindView(R.id.relative_wx)
    RelativeLayout relative_wx;
    /**
     * Set in initView and used by checkIsLoginOrCanNet for the network check and the login intent.
     */
    private Context mContext;
    UserInfoBean account;
    /**
     * Root inflated in initView; ButterKnife binds the annotated fields from it.
     */
    View view;

    @BindView(R.id.wv_private)
    WebView mWebView;
    @BindView(R.id.web_pb)
    ProgressBar web_pb;
    @BindView(R.id.webview_ll)
    LinearLayout webview_ll;

    /**
     * Toggle state read from the cache at view creation; onResume reads the cache again rather
     * than this field.
     */
    boolean isWeb;

    @Override
    protected View initView() {
        mContext = getContext();
        view = View.inflate(mActivity, R.layout.fragment_account, null);
        ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case initView runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The toggle starts in the cached position so it matches the mode onResume will pick.
        isWeb = CacheUtils.getBoolean(getActivity(),"isWeb");
        mToggleBtn.setToggleOn(isWeb);

        //从已有的父布局中移除
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Attached after setToggleOn, so the listener is not yet set while the cached state is
        // restored.
        mToggleBtn.setOnToggleChanged(this);
        relative_auth.setOnClickListener(this);
        relative_about.setOnClickListener(this);
        relative_Safety.setOnClickListener(this);
        relative_wx.setOnClickListener(this);
        // The phone label and avatar open the login screen when tapped; refreshLoginState enables
        // them only while logged out.
        tv_phone.setOnClickListener(this);
        account_user_pic.setOnClickListener(this);

        //下拉刷新
        mRefreshView.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // With the "islogin" flag missing or false, the label is reset and the cached user values
        // are cleared before the display mode is chosen.
        if (!CacheUtils.getBoolean(getActivity(), "islogin", false)) {
            tv_auth_status.setText("未认证");
            //清除用户的信息
            CacheUtils.clearUserInfo();
            CacheUtils.clearAll();
        }

        // Read fresh on each resume, so a toggle change made earlier shows up here.
        if(CacheUtils.getBoolean(getActivity(), "isWeb")){
            initWeb();
        } else {
            refreshLoginState();
        }
    }


    /**
     * 查询用户信息接口
     */
    private void checkAuth() {
        RequestParams params=new RequestParams();
        params.serviceName= ServiceName.RESET_USER_INFO;

        // Asynchronous: the reply is parsed into AuthBean and the label changes only when it
        // arrives.
        RequestUtils.postRequest(params, new DisposeDataListener<AuthBean>() {
            @Override
            public void onSuccess(AuthBean authBean) {
                UIUtils.dimissLoading();
                // Caches the three identity fields under "idnumber", "realName" and "wverified".
                CacheUtils.setString(mActivity,"idnumber",authBean.getIdCard());
                CacheUtils.setString(mActivity,"realName",authBean.getRealName());

                CacheUtils.setString(mActivity,"wverified",authBean.getWVerified());

                //判断用户的实名认证状态
                if (authBean.getWVerified().equals("1")) {
                    // Only the exact string "1" reaches this branch; every other value shows 未认证.
                    tv_auth_status.setText("已认证");
                } else {
                    tv_auth_status.setText("未认证");
                }
            }

            @Override
            public void onFailure(OkHttpException throwable) {
                UIUtils.dimissLoading();
                // Errors go to ExceptionHandler with the host activity, and the label keeps its
                // previous text.
                ExceptionHandler.handler(throwable,getActivity());
            }
        },AuthBean.class);
    }

    /**
     * 刷新登录状态
     */
    private void refreshLoginState() {
        // A null or empty access token is treated as logged out.
        if (TextUtils.isEmpty(CacheUtils.getString(getActivity(), "accesstoken"))) {
            UIUtils.dimissLoading();
            tv_phone.setText("未登录");
            tv_phone.setTextColor(getResources().getColor(R.color.blue));
            // Enabled so that tapping the avatar or the phone text opens CheckPhoneActivity
            // through onClick.
            account_user_pic.setEnabled(true);
            tv_phone.setEnabled(true);

        } else {
            Countdown();
            // checkAuth runs in the background; the phone text below is set without waiting for
            // it.
            checkAuth();
            // Keeps characters 0–2 and 7–10 of the cached number, so an 11-digit value 12345678901
            // becomes 123****8901; the number must have at least 11 characters.
            String phone = CacheUtils.getString(getActivity(), "phoneNum").substring(0, 3) + "****" + CacheUtils.getString(getActivity(), "phoneNum").subSequence(7, 11);
            tv_phone.setText(phone);
            tv_phone.setTextColor(getResources().getColor(R.color.xiao_black));
            // Disabled while logged in, so the login screen cannot be opened from these views.
            account_user_pic.setEnabled(false);
            tv_phone.setEnabled(false);
        }
    }

    @Override
    public void onRefresh() {

        // The spinner is stopped right after refreshLoginState starts checkAuth, not when its
        // reply arrives.
        refreshLoginState();
        closeRefresh();

    }

    private void closeRefresh() {
        UIUtils.dimissLoading();
        // mRefreshView is null once the binding is unbound, and this returns early in that case.
        if (mRefreshView == null) {
            return;
        }
        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
    }

    @Override
    public void onClick(View view) {
        // Each branch does nothing while AppUtils.fastClick() returns true; the verification and
        // security entries also require checkIsLoginOrCanNet.
        switch (view.getId()) {
            case R.id.account_user_pic:
                if(!AppUtils.fastClick()){
                    startActivity(new Intent(getContext(), CheckPhoneActivity.class));
                }
                break;
            case R.id.tv_phone:
                if(!AppUtils.fastClick()){
                    startActivity(new Intent(getContext(), CheckPhoneActivity.class));
                }
                break;
            case R.id.relative_auth:
                if(!AppUtils.fastClick()){
                    if (checkIsLoginOrCanNet()) {
                        startActivity(new Intent(getContext(), AuthActivity.class));
                    }
                }
                break;
            case R.id.relative_Safety:
                if(!AppUtils.fastClick()){
                    if (checkIsLoginOrCanNet()) {
                        startActivityForResult(new Intent(getContext(), AccountSecurityActivity.class),-1);
                    }
                }

                break;
            case R.id.relative_about:
                if(!AppUtils.fastClick()){
                    startActivity(new Intent(getContext(), MoreActivity.class));
                }
                break;
            case R.id.relative_wx:
                if(!AppUtils.fastClick()){
                    startActivity(new Intent(getContext(), OfficialWechatActivity.class));
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(Event event) {
        if (event.eventType == Event.QUERYBALANCE) {
            //查询余额后刷新界面
            refreshLoginState();
        }
        // LOGIN_SUCCESS also matches the check below, so it runs refreshLoginState twice.
        if (event.eventType == Event.LOGIN_SUCCESS) {
            isFirstImplement = true;
            refreshLoginState();
        }
        // On LOGOUT the cached user data is cleared before the refresh; event types that match
        // none of these checks are ignored.
        if (event.eventType == Event.LOGIN_SUCCESS || event.eventType == Event.IS_READ||event.eventType==Event.REPAYMENT) {
            refreshLoginState();
        }else if (event.eventType == Event.LOGOUT) {
            //清除用户的信息
            CacheUtils.clearUserInfo();
            CacheUtils.clearAll();
            refreshLoginState();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode==-1){
            //清除用户的信息
            CacheUtils.clearUserInfo();
            CacheUtils.clearAll();
            refreshLoginState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in initView, so only a registered subscriber is
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Returns true only when the network is usable and an access token is cached. With no network
     * it shows a toast; with no token it opens CheckPhoneActivity with KEY_START_TYPE set to
     * START_TYPE_FINISH and isVote false, then returns false.
     */
    private boolean checkIsLoginOrCanNet() {
        if (!Utilities.canNetworkUseful(mContext)) {
            UIUtils.showToast("当前网络不可用，请重试！");
            return false;
        } else {
            if (TextUtils.isEmpty(CacheUtils.getString(getActivity(), "accesstoken"))) {
                Intent intent = new Intent(mContext, CheckPhoneActivity.class);
                intent.putExtra(CheckPhoneActivity.KEY_START_TYPE, CheckPhoneActivity.START_TYPE_FINISH);
                intent.putExtra("isVote",false);
                startActivity(intent);
            }
            return TextUtils.isEmpty(CacheUtils.getString(getActivity(), "accesstoken")) ? false : true;
        }
    }

    @Override
    public void onToggle(boolean on) {
        // Only persists the choice; onResume applies it the next time the fragment resumes.
        if(on){
            CacheUtils.setBoolean(getActivity(), "isWeb", true);
        }else {
            CacheUtils.setBoolean(getActivity(), "isWeb", false);
        }
    }

    private boolean isFirstImplement = true;
    /**
     * Page loaded into the WebView by initWeb.
     */
    private String url = "https://shop.example/mobile/user.php";

    /**
     * Runs on every onResume while "isWeb" is set, so the settings, the JS interface and a fresh
     * load of url are applied each time the fragment resumes, with the native panel hidden and the
     * web container shown.
     */
    public void initWeb(){
        mRefreshView.setVisibility(View.GONE);
        webview_ll.setVisibility(View.VISIBLE);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setJavaScriptEnabled(true);//启用JS脚本
        webSettings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);//不显示缩放按钮
        webSettings.setDomStorageEnabled(true);//设置可以使用localStorage
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // These file-URL setters exist only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        //https 页面不加载 http 内容
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //移除系统默认注入的js接口
        mWebView.removeJavascriptInterface("searchBoxjavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        //参数一：注入的对象；参数二：js中调用时使用的名称
        mWebView.addJavascriptInterface(new JSAndroid(), "messageHandlers");

        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
    }

    public class JSAndroid {
        //给js调用的方法——JSToAndroid
        @JavascriptInterface
        public void JSToAndroid() {
            // WebView methods must run on the UI thread, so goBack is posted to the view's queue.
            mWebView.post(mWebView::goBack);
        }
    }


    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Pairs with onPageStarted: the bar is visible only while a page loads.
            web_pb.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            web_pb.setVisibility(View.VISIBLE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps every link navigation inside this WebView instead of handing
            // it to another app.
            return false;
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports newProgress in the range 0 to 100.
            web_pb.setProgress(newProgress);
        }
    };
}
