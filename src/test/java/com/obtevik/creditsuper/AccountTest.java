/*
 * Tests the account tab of MainActivity, signed out and signed in, and the security screen's
 * change-password and logout flows, by real clicks against the BackendStub server that AppTestBase
 * starts. openAccountTab builds Main, switches to the tab, captures the AccountFragment and drains
 * the starts Main made on its own. After that, nextStarted returns only what a later tap launched.
 * tap moves the clock forward before each click so the row's click guard lets it through.
 */
package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obtevik.creditsuper.activity.AccountSecurityActivity;
import com.obtevik.creditsuper.activity.AuthActivity;
import com.obtevik.creditsuper.activity.ChangePassActivity;
import com.obtevik.creditsuper.activity.CheckPhoneActivity;
import com.obtevik.creditsuper.activity.MainActivity;
import com.obtevik.creditsuper.activity.MoreActivity;
import com.obtevik.creditsuper.activity.OfficialWechatActivity;
import com.obtevik.creditsuper.application.BaseApplication;
import com.obtevik.creditsuper.fragment.AccountFragment;
import com.obtevik.creditsuper.utils.CacheUtils;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestBase {
    /**
     * Both fields are set by openAccountTab; view and shown read tab, so they need openAccountTab
     * called first.
     */
    private MainActivity main;
    private AccountFragment tab;

    /** Opens Main and selects the account tab through its radio button, as the user does. */
    private ActivityController<MainActivity> openAccountTab() {
        // setup() takes Main through create, start and resume, so its fragments are attached
        // before the tab is switched.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main, R.id.rb_zhanghu);
        // If several AccountFragments were attached, the last one found wins; tab stays null if
        // none is.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountFragment) {
                tab = (AccountFragment) f;
            }
        }
        // Pops every queued start, so the first tap's Intent is not mixed up with one that Main
        // issued itself.
        while (nextStarted(main) != null) {
            // drop what Main started on its own
        }
        return controller;
    }

    private View view(int id) {
        // Searches only the fragment's view tree, not the whole activity.
        return tab.getView().findViewById(id);
    }

    private String shown(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps a fastClick-guarded row and returns what it started. */
    private Intent tap(int id) {
        // Moves Robolectric's looper clock 1100 ms forward so consecutive taps are spaced apart
        // for the fastClick guard.
        advance(1100);
        view(id).performClick();
        // Returns null if the click started nothing; the callers then fail on getComponent.
        return nextStarted(main);
    }

    /** Signed out: "未登录"; rows needing a session send to the phone check, the others open their screens. */
    @Test
    public void signedOutTabShowsNotLoggedInAndRowsOpenScreens() {
        openAccountTab();
        assertTrue(tab.isVisible());
        // The session is empty because AppTestBase clears the cache before every test.
        assertEquals("未登录", shown(R.id.tv_phone));

        Intent auth = tap(R.id.relative_auth);
        assertEquals(CheckPhoneActivity.class.getName(), auth.getComponent().getClassName());
        // The default of 0 makes a missing keyStartType extra fail this check.
        assertEquals(1, auth.getIntExtra("keyStartType", 0));
        assertEquals(CheckPhoneActivity.class.getName(), tap(R.id.relative_Safety).getComponent().getClassName());
        assertEquals(MoreActivity.class.getName(), tap(R.id.relative_about).getComponent().getClassName());
        assertEquals(OfficialWechatActivity.class.getName(), tap(R.id.relative_wx).getComponent().getClassName());
        // Signed out, the phone label starts the phone check; signed in, it is disabled.
        assertEquals(CheckPhoneActivity.class.getName(), tap(R.id.tv_phone).getComponent().getClassName());
    }

    /** Signed in: masked phone, auth status from the stand-in (refresh picks up a change), rows, web-mode toggle. */
    @Test
    public void signedInTabShowsPhoneAuthStatusRowsAndWebToggle() throws Exception {
        // signedInAs registers the number at the stub and caches islogin, accesstoken and
        // phoneNum, so Main opens signed in.
        signedInAs("13800001111", "abc123");
        ActivityController<MainActivity> controller = openAccountTab();
        // The middle four digits are masked: 13800001111 becomes 138****1111.
        assertEquals("138****1111", shown(R.id.tv_phone));
        assertFalse(view(R.id.tv_phone).isEnabled());
        // The status label is read only after the app has cached wverified as "0".
        waitUntil(() -> "0".equals(CacheUtils.getString(BaseApplication.getContext(), "wverified")));
        assertEquals("未认证", shown(R.id.tv_auth_status));

        // Verifies the user directly at the stub with the cached token, bypassing the app, so only
        // onRefresh can bring the new status onto the screen.
        post("/user/realnameAuth", new JSONObject().fluentPut("realName", "张三").fluentPut("idCard", "11010519491231002X"));
        tab.onRefresh();
        waitUntil(() -> "已认证".equals(shown(R.id.tv_auth_status)));

        assertEquals(AuthActivity.class.getName(), tap(R.id.relative_auth).getComponent().getClassName());
        assertEquals(AccountSecurityActivity.class.getName(), tap(R.id.relative_Safety).getComponent().getClassName());

        // The first click turns web mode on and stores isWeb as true; the layout is checked only
        // after a pause and resume.
        view(R.id.toggle_btn).performClick();
        assertTrue(CacheUtils.getBoolean(BaseApplication.getContext(), "isWeb"));
        controller.pause().resume();
        assertEquals(View.VISIBLE, view(R.id.webview_ll).getVisibility());
        assertEquals(View.GONE, view(R.id.swipe_account_fragment).getVisibility());
        WebView web = (WebView) view(R.id.wv_private);
        // The shadow records the last URL given to loadUrl.
        assertEquals("https://shop.example/mobile/user.php", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        view(R.id.toggle_btn).performClick();
        assertFalse(CacheUtils.getBoolean(BaseApplication.getContext(), "isWeb"));
    }

    /** Change-password row; logout asks first (cancel keeps the session), confirm ends it at the stand-in too. */
    @Test
    public void securityOpensChangePasswordAndLogoutEndsSession() throws Exception {
        signedInAs("13800002222", "abc123");
        // The token is kept so it can be put back later to check that the server ended the session
        // as well.
        String token = CacheUtils.getString(BaseApplication.getContext(), "accesstoken");
        AccountSecurityActivity security = launch(AccountSecurityActivity.class);
        click(security, R.id.change_pass_re);
        assertEquals(ChangePassActivity.class.getName(), nextStarted(security).getComponent().getClassName());
        // Opening change-password also finishes the security screen, so a fresh instance is
        // launched for the logout steps.
        assertTrue(security.isFinishing());

        AccountSecurityActivity again = launch(AccountSecurityActivity.class);
        click(again, R.id.tv_logout);
        // getLatestDialog returns the most recently shown dialog, here the logout question.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请问您现在要退出账户吗？", ((TextView) ask.findViewById(R.id.tv_dialog_content)).getText().toString());
        ask.findViewById(R.id.tv_dialog_cancel).performClick();
        // Cancel closes the dialog and leaves the cached token untouched.
        assertFalse(ask.isShowing());
        assertEquals(token, CacheUtils.getString(BaseApplication.getContext(), "accesstoken"));

        click(again, R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Logout finishes the screen only after the server replies, so the looper is run until
        // then.
        waitUntil(again::isFinishing);
        Intent next = nextStarted(again);
        assertEquals(CheckPhoneActivity.class.getName(), next.getComponent().getClassName());
        // A default of false makes a missing logout extra fail the check.
        assertTrue(next.getBooleanExtra("logout", false));
        assertEquals("", CacheUtils.getString(BaseApplication.getContext(), "accesstoken"));
        // Putting the old token back and calling the stub shows it now answers 406 for that
        // session.
        CacheUtils.setString(BaseApplication.getContext(), "accesstoken", token);
        assertEquals(406, post("/user/queryUserVerified", new JSONObject()).getIntValue("code"));
    }
}
