/*
 * Shows an HTML string from the content extra in a WebView, titled by the title extra, with a
 * progress bar and in-page back navigation. initData reads the extras and calls showWeb, which
 * installs the two clients, loads the HTML against BASE_URL and then changes the WebView settings.
 * The WebViewClient keeps link navigation inside the WebView and drives the progress bar and the
 * back arrow. The WebChromeClient reports load progress and replaces JavaScript alerts with a
 * native dialog. The arrow, the hardware back key and onResume all check the WebView history, so
 * the user steps back through pages before the activity closes.
 */
package com.obtevik.creditsuper.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.constant.ServiceName;

public class RegistereAgreementActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_Left_public)
    ImageView ivLeftPublic;
    @BindView(R.id.iv_goback)
    ImageView iv_goback;
    @BindView(R.id.tv_content_public)
    TextView tvContentPublic;
    @BindView(R.id.wv_private)
    WebView wbContent;
    private String html;
    @BindView(R.id.web_pb)
    ProgressBar web_pb;

    /**
     * onJsAlert confirms the result itself and returns true, so the WebView shows no alert of its
     * own and the page goes on at once, while this dialog stays open until its button is tapped.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress arrives as 0 to 100 and goes straight to the bar.
            web_pb.setProgress(newProgress);
        }
    };
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load each link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load when the certificate check fails, so that page is not
            // shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            web_pb.setVisibility(View.VISIBLE);
            // The arrow is made visible here and in onResume; nothing in this class hides it
            // again.
            if (wbContent.canGoBack()) {
                iv_goback.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            web_pb.setVisibility(View.GONE);
        }
    };
    private String title;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        ivLeftPublic.setOnClickListener(this);
        // The arrow steps back through page history first and closes the screen only when there is
        // none left.
        iv_goback.setOnClickListener(v -> {
            if(wbContent.canGoBack()) {
                wbContent.goBack();
            }else {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // setMixedContentMode exists from API 21; compatibility mode lets a secure page load some
        // insecure resources.
        if (Build.VERSION.SDK_INT >= 21) {
            wbContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        title = this.getIntent().getStringExtra("title");
        html = getIntent().getStringExtra("content");
        showWeb();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(wbContent.canGoBack()){
            iv_goback.setVisibility(View.VISIBLE);
        }
    }



    private void showWeb() {
        tvContentPublic.setText(title);
        wbContent.setWebViewClient(webViewClient);
        wbContent.setWebChromeClient(webChromeClient);
        loadContent();

        WebSettings settings = wbContent.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
    }

    protected void loadContent() {
        // Using BASE_URL as the base makes relative links and resources in the HTML resolve
        // against that host.
        wbContent.loadDataWithBaseURL(com.obtevik.creditsuper.constant.ServiceName.BASE_URL, html, "text/html", "utf-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history; only when none is left does the default handling
        // close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && wbContent.canGoBack()) {
            wbContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Left_public:
                this.finish();
                break;
        }
    }

    @Override
    public int initLayout() {
        // Reuses the risk assessment web layout, which must hold all five bound ids.
        return R.layout.activity_risk_assessment_web;
    }


}
