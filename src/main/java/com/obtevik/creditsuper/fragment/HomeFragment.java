/*
 * Builds the home screen in one of two modes, picked by the cached "isWeb" flag: a full-screen
 * WebView loading a fixed URL, or a native page. The native page has pull-to-refresh, an
 * auto-scrolling banner pager with indicator dots, a flipping text ticker and a short product
 * list. In native mode getDataBanner and getHomeData post requests through RequestUtils, and their
 * callbacks fill the views and call closeRefresh to stop the spinner. Pull-to-refresh and an
 * EventBus TRANSFER event both rerun those two requests. ButterKnife fills the annotated fields in
 * onCreateView, initView looks up the rest, and onDestroy unregisters from EventBus and destroys
 * the WebView.
 */
package com.obtevik.creditsuper.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.adapter.BannersAdapter;
import com.obtevik.creditsuper.adapter.IndexProductAdapter;
import com.obtevik.creditsuper.bean.BannerListBean;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.Product;
import com.obtevik.creditsuper.bean.SelectNoticeBean;
import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.CustomSwipeToRefresh;
import com.obtevik.creditsuper.utils.UIUtils;
import com.obtevik.creditsuper.utils.Utilities;
import com.obtevik.creditsuper.view.AutoScrollViewPager;
import com.obtevik.creditsuper.view.MyListView;
import com.obtevik.creditsuper.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, ObservableScrollView.OnObservableScrollViewListener {
    private String styleType = "app";
    private String accessToken;
    @BindView(R.id.fra_noDatas)
    FrameLayout mFraNoDatas;//无图片时显示的View
    @BindView(R.id.relative_showBanner)
    RelativeLayout mShowBanner;//有图片时显示的View
    @BindView(R.id.viewFlipper)
    ViewFlipper mFlipper;//文字轮播
    @BindView(R.id.ll_home_container_dot)
    LinearLayout mDotContainer;//点
    @BindView(R.id.autoViewPager_home)
    AutoScrollViewPager mAutoViewPager;
    /**
     * One dot per banner, indexed like the pager pages; it is only built when more than one banner
     * arrives.
     */
    private ImageView[] imageViews;//点数组
    CustomSwipeToRefresh mSwipeRefreshLayout;
    private String url = "https://app.example/mobile/";
    @BindView(R.id.wv_private)
    WebView mWebView;
    @BindView(R.id.web_pb)
    ProgressBar web_pb;
    @BindView(R.id.webview_ll)
    LinearLayout webview_ll;//webview
    List<String> listAll = new ArrayList<>();
    private boolean isFirstLoading = true;//是否是第一次加载
    private String title;
    ImageView iv_right_public;//右边消息
    RecyclerView recyclerView;
    @BindView(R.id.lv_list)
    MyListView lv_list;
    View layout_obj2;
    IndexProductAdapter mAdapter;
    /**
     * Index of the dot currently drawn as selected; it is reset to 0 on every initBanner call.
     */
    private int oldPosition = 0;
    static HomeFragment instance;
    private View layout_obj1;

    /**
     * Creates a new fragment on every call and stores it in the static field, so instance always
     * refers to the most recently created one.
     */
    public static HomeFragment getInstance() {
        instance = new HomeFragment();
        return instance;
    }

    @Override
    protected View initView() {
        View inflate = View.inflate(mActivity, R.layout.fragment_home, null);
        ButterKnife.bind(mActivity, inflate);
        // The isRegistered check keeps a repeated call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // These views carry no @BindView annotation and are looked up here directly; recyclerView
        // gets a vertical, non-reversed linear layout.
        mSwipeRefreshLayout = inflate.findViewById(R.id.swipe_home);
        layout_obj1 = inflate.findViewById(R.id.layout_obj1);
        layout_obj2 = inflate.findViewById(R.id.layout_obj2);
        iv_right_public = inflate.findViewById(R.id.iv_right_public);
        recyclerView = inflate.findViewById(R.id.id_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return inflate;
    }

    @Override
    protected void initData() {
        // Stops any spinner left over from an earlier refresh before new requests are sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (CacheUtils.getBoolean(getActivity(), "isWeb")) {
            initWeb();
        } else {
            getDataBanner();
            getHomeData();
            // An empty but non-null list passes the null check in initNoticeList, so the ticker is
            // filled without a network call.
            initNoticeList(new ArrayList<>());
            // The refresh colors and listener are set only once; getData then sends the banner and
            // product requests again, so the first native load issues each request twice.
            if (isFirstLoading) {
                mSwipeRefreshLayout.setColorSchemeResources(R.color.color_public_red, R.color.green, R.color.blue, R.color.red);
                mSwipeRefreshLayout.setOnRefreshListener(this);//刷新监听
                getData();
                isFirstLoading = false;
            }
        }

    }

    public void initWeb() {
        // Hides the native page and shows the WebView container in its place.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        webview_ll.setVisibility(View.VISIBLE);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);// 禁用文件访问
        // The file-URL switches exist from API 16 and mixed-content mode from API 21, hence the
        // version checks; blocking mixed content stops an HTTPS page from loading HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Removes three interface names that some older WebView builds add on their own, then
        // exposes JSAndroid to page scripts as window.messageHandlers.
        mWebView.removeJavascriptInterface("searchBoxjavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.addJavascriptInterface(new JSAndroid(), "messageHandlers");
        //加载需要显示的网页
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
    }

    /**
     * Reruns both native requests; the first load, pull-to-refresh and TRANSFER events use it.
     */
    private void getData() {
        getDataBanner();
        getHomeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the logged-out case changes the icon; when a token is present the view keeps
        // whatever image it already has.
        String accesstoken = CacheUtils.getString(getActivity(), "accesstoken");
        if (TextUtils.isEmpty(accesstoken)) {
            iv_right_public.setImageResource(R.mipmap.icon_tip);
        }
    }

    /**
     * 获取广告轮播图
     */
    private void getDataBanner() {
        // Asks for advertisement position 1 on platform 1; isList is set and the element class is
        // passed with the listener so the reply is handled as a list of BannerListBean.
        RequestParams params = new RequestParams();
        params.serviceName = "/advertisement/list";
        params.put("advertisementPosition", "1");
        params.put("publishingPlatform", "1");
        params.isList = true;
        RequestUtils.postRequest(params, new DisposeDataListener<List<BannerListBean>>() {
            @Override
            public void onSuccess(List<BannerListBean> response) {
                // Both outcomes end the refresh spinner; a failure is also handed to
                // ExceptionHandler with the activity.
                initBanner(response);
                closeRefresh();
            }

            @Override
            public void onFailure(OkHttpException ex) {
                closeRefresh();
                ExceptionHandler.handler(ex, getActivity());
            }
        }, BannerListBean.class);
    }

    /**
     * 初始化轮播图
     */
    private void initBanner(List<BannerListBean> bannerListBeens) {
        // Pages change every 5000 ms, and this fragment is the page listener that moves the
        // selected dot.
        mAutoViewPager.setInterval(5000);//设置轮播图时间
        mFraNoDatas.setOnClickListener(this);
        //控制viewPager移动时点的移动
        mAutoViewPager.setOnPageChangeListener(this);
        //重新初始化，页面更新
        oldPosition = 0;
        // Auto-scroll starts before the adapter is set, and every call installs a new adapter.
        mAutoViewPager.startAutoScroll();//开始轮播
        // With no banners the adapter still receives the null or empty list, and the visibility of
        // the placeholder and banner views is left unchanged.
        if (bannerListBeens == null || bannerListBeens.size() == 0) {
            mAutoViewPager.setAdapter(new BannersAdapter(mActivity, bannerListBeens));
        } else {
            mFraNoDatas.setVisibility(View.GONE);
            mShowBanner.setVisibility(View.VISIBLE);//显示轮播图
            //显示点
            if (bannerListBeens.size() > 1) {
                imageViews = new ImageView[bannerListBeens.size()];
                //动态添加点，之前先移除，防止重复添加
                mDotContainer.removeAllViews();
                for (int i = 0; i < bannerListBeens.size(); i++) {
                    ImageView imageView = new ImageView(mActivity);
                    // Each dot is 5 dp square with a 5 dp left margin, so three banners give a row
                    // of dots about 30 dp wide.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(UIUtils.dip2px(5), UIUtils.dip2px(5));
                    linearParams.setMargins(UIUtils.dip2px(5), 0, 0, 0);
                    imageView.setLayoutParams(linearParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageViews[i] = imageView;
                    if (i == 0) {
                        //默认选中第一张
                        imageViews[i].setBackgroundResource(R.drawable.shape_dot_select);
                    } else {
                        //默认不选中后面
                        imageViews[i].setBackgroundResource(R.drawable.shape_dot_normal);
                    }
                    mDotContainer.addView(imageViews[i]);
                }
            }
            mAutoViewPager.setAdapter(new BannersAdapter(mActivity, bannerListBeens));
        }
    }


    private void initListeners() {
    }


    @Override
    public void onObservableScrollViewListener(int l, int t, int old1, int old2) {

    }


    /**
     * 获取推送消息
     */
    private void initNoticeList() {
        // Requests the notice list; onSuccess hands the result to initNoticeList, which checks it
        // only for null.
        RequestParams params = new RequestParams();
        params.serviceName = "/sysMessageCenter/selectNoticeListPage";
        params.isList = true;
        RequestUtils.postRequest(params, new DisposeDataListener<List<SelectNoticeBean>>() {
            @Override
            public void onSuccess(List<SelectNoticeBean> data) {
                initNoticeList(data);
            }

            @Override
            public void onFailure(OkHttpException ex) {
                ExceptionHandler.handler(ex, getActivity());
            }
        }, SelectNoticeBean.class);
    }

    private void initNoticeList(List<SelectNoticeBean> data) {
        // A null list stops here; any non-null list, even an empty one, fills the ticker from the
        // fixed array below rather than from data.
        if (data == null) {
            return;
        }
        final String[] noticeList = {"用户 136****1545 成功下款4,000元", "用户 136****6886 成功下款6,000元", "用户 136****2445 成功下款7,000元",
                "用户 136****7865 成功下款9,000元", "用户 136****9527 成功下款24,000元", "用户 136****9778 成功下款54,000元", "用户 136****1233 成功下款84,000元",
                "用户 136****5675 成功下款40,000元", "用户 136****2145 成功下款400,000元", "用户 136****6824 成功下款4,000,000元"};

        // Text slides up every 3000 ms; each call appends ten more text views without removing the
        // earlier ones.
        mFlipper.setInAnimation(mActivity, R.anim.push_up_in);
        mFlipper.setOutAnimation(mActivity, R.anim.push_up_out);
        mFlipper.setFlipInterval(3000);
        mFlipper.startFlipping();
        for (int i = 0; i < noticeList.length; i++) {
            TextView tv = new TextView(mActivity);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setText(noticeList[i]);
            tv.setTextColor(Color.BLACK);
            tv.setOnClickListener(this);
            // This listener replaces the one set just above, so tapping ticker text runs this
            // empty lambda instead of onClick.
            tv.setOnClickListener(v -> {
            });
            mFlipper.addView(tv);
        }
    }

    /**
     * 获取首页接口
     */
    private void getHomeData() {
        // Fetches the first page of up to five products, with the homePage flag set for the home
        // list.
        RequestParams params = new RequestParams();
        params.serviceName = "/product/optimization";
        params.put("page", "1");
        params.put("limit", "5");
        params.put("homePage", "1");//首页标志
        params.isList = true;
        RequestUtils.postRequest(params, new DisposeDataListener<List<Product>>() {
            @Override
            public void onSuccess(List<Product> response) {
                // The spinner is closed first so that it also stops when the list turns out to be
                // empty.
                closeRefresh();
                // A null or empty answer hides the product section and leaves the previous
                // products list in place.
                if (response == null || response.size() == 0) {
                    layout_obj2.setVisibility(View.GONE);
                    return;
                }
                products = response;
                layout_obj2.setVisibility(View.VISIBLE);
                // A new adapter is built for each response; the click lambda reads products when
                // tapped, so it always indexes the latest list by position.
                mAdapter = new IndexProductAdapter(mActivity, products);
                lv_list.setAdapter(mAdapter);
                lv_list.setOnItemClickListener((parent, view, position, id) -> openProduct(view, products.get(position)));

            }

            @Override
            public void onFailure(OkHttpException ex) {
                closeRefresh();
                layout_obj2.setVisibility(View.GONE);
                ExceptionHandler.handler(ex, getActivity());
            }
        }, Product.class);
    }

    /**
     * Replaced by each non-empty home response; item clicks read it by list position, so it must
     * match the adapter's list.
     */
    List<Product> products = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // The network check runs before the view id is looked at, so any tap while offline only
        // shows a toast.
        if (!Utilities.canNetworkUseful(mActivity)) {
            UIUtils.showToast(mActivity, "当前网络不可用，请重试！");
            return;
        }
        switch (v.getId()) {
            case R.id.fra_noDatas:
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        getData();
    }

    /**
     * Called from both success and failure callbacks; the null check covers a callback that
     * arrives before initView has assigned the layout. It also dismisses the shared loading
     * indicator.
     */
    final void closeRefresh() {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        UIUtils.dimissLoading();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind fills the @BindView fields through HomeFragment_ViewBinding; the
        // returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe
    public void onEvent(Event event) {
        // TRANSFER shows the spinner and reloads both sections; LOGOUT clears cached user data and
        // then the rest of the cache. The two checks are independent.
        if (event.eventType == Event.TRANSFER) {
            mSwipeRefreshLayout.setRefreshing(true);
            getData();
        }
        if (event.eventType == Event.LOGOUT) {
            CacheUtils.clearUserInfo();
            CacheUtils.clearAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding a reference to the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Any exception from the WebView teardown, including one from a null mWebView, is printed
        // rather than thrown out of onDestroy.
        try {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moves the selected look from the old dot to the new one, so going from page 0 to page 2
     * resets dot 0 and highlights dot 2. It needs an imageViews entry for each position, and
     * initBanner only builds those for more than one banner.
     */
    @Override
    public void onPageSelected(int position) {
        //设置当前页面的点
        imageViews[oldPosition].setBackgroundResource(R.drawable.shape_dot_normal);
        imageViews[position].setBackgroundResource(R.drawable.shape_dot_select);
        oldPosition = position;
    }

    /**
     * Pull-to-refresh is off while the banner is being dragged or settling, so a horizontal swipe
     * is not taken as a refresh gesture.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        //当前页面滑动状态是静止的时候才可以下拉刷新
        mSwipeRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
    }

    private WebViewClient webViewClient = new WebViewClient() {

        // Returning false lets this WebView load each link itself instead of handing it to another
        // app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false; // 用WebView加载url
        }

        // The progress bar shows from page start until onPageFinished hides it.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            web_pb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            web_pb.setVisibility(View.GONE);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the page's alert text in a native dialog that only its button can close.
            // result.confirm() releases the page script at once, and returning true stops the
            // WebView from showing its own dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is copied straight to the bar.
            web_pb.setProgress(newProgress);
        }
    };

    public class JSAndroid {
        @JavascriptInterface
        public void JSToAndroid() {
            // Bridge calls arrive on a background thread, so goBack is posted to the UI thread.
            mWebView.post(mWebView::goBack);
        }
    }
}
