package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtevik.creditsuper.activity.RegistereAgreementActivity;
import com.obtevik.creditsuper.activity.RiskAssessmentActivity;
import com.obtevik.creditsuper.application.BaseApplication;
import com.obtevik.creditsuper.constant.ServiceName;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebPageTest extends AppTestBase {
    /** The url page loads its url under its title; progress and back follow the web history. */
    @Test
    public void riskAssessmentLoadsUrlUnderTitle() {
        String url = "https://h5.example/apply/101";
        RiskAssessmentActivity page = launch(RiskAssessmentActivity.class,
                new Intent(BaseApplication.getContext(), RiskAssessmentActivity.class).putExtra("title", "闪电借").putExtra("url", url));
        WebView web = page.findViewById(R.id.wv_private);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("闪电借", text(page, R.id.tv_content_public));
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // a page start shows the progress bar and, with history behind, the close-page button; the finish hides the bar
        WebViewClient client = shadow.getWebViewClient();
        shadow.setCanGoBack(true);
        client.onPageStarted(web, url + "/next", null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.web_pb).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_goback).getVisibility());
        client.onPageFinished(web, url + "/next");
        assertEquals(View.GONE, page.findViewById(R.id.web_pb).getVisibility());

        // back goes back in the page while it can, then the title bar's back closes the screen
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        click(page, R.id.iv_Left_public);
        assertTrue(page.isFinishing());
    }

    /** The agreement page shows its html content under the server's base url, with its title. */
    @Test
    public void agreementShowsHtmlContent() {
        String html = "<h1>用户服务协议</h1><p>第一条</p>";
        RegistereAgreementActivity page = launch(RegistereAgreementActivity.class,
                new Intent(BaseApplication.getContext(), RegistereAgreementActivity.class).putExtra("title", "用户服务协议").putExtra("content", html));
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) page.findViewById(R.id.wv_private)).getLastLoadDataWithBaseURL();
        assertEquals("用户服务协议", text(page, R.id.tv_content_public));
        assertEquals(html, loaded.data);
        assertEquals(ServiceName.BASE_URL, loaded.baseUrl);
        assertEquals("text/html", loaded.mimeType);
        assertEquals(View.GONE, page.findViewById(R.id.iv_goback).getVisibility());
    }
}
