/*
 * Robolectric tests of MainActivity and the home and credit tabs it hosts. startMain builds the
 * activity, waits until no OkHttp call is running and drains the main looper, so each test sees
 * the screen after its start-up requests have been applied. shownTab finds the visible tab as the
 * added fragment that is not hidden, and asserts that there is only one. The tests cover tab
 * switching by radio group, new intents, activity results and recreation, then the start-up update
 * dialog and double back, the home banners, notices and product list, and the web-mode home page.
 */
package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.obtevik.creditsuper.activity.MainActivity;
import com.obtevik.creditsuper.activity.ProductActivity;
import com.obtevik.creditsuper.application.BaseApplication;
import com.obtevik.creditsuper.fragment.AccountFragment;
import com.obtevik.creditsuper.fragment.CreditFragment;
import com.obtevik.creditsuper.fragment.HomeFragment;
import com.obtevik.creditsuper.framework.utils.CommonOkHttpClient;
import com.obtevik.creditsuper.utils.CacheUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
    private ActivityController<MainActivity> controller;

    /** Main and its fragments stay on the (static) EventBus unless destroyed. */
    @After
    public void destroyMain() {
        // Pause, stop and destroy run in lifecycle order. This needs startMain to have set
        // controller.
        controller.pause().stop().destroy();
    }

    /** Starts Main and lets every request it sent at start come back. */
    private MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> CommonOkHttpClient.mOkHttpClient.dispatcher().runningCallsCount() == 0);
        // idle() runs whatever the finished replies posted to the main thread before the test
        // reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The one tab fragment that is added and not hidden. */
    private static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                // Fails at once if a switch left two tabs visible, instead of returning whichever
                // came last.
                assertNull("two tabs shown", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    /** The radio group, onNewIntent ids and onActivityResult codes switch the tabs in fl_contents. */
    @Test
    public void tabsSwitchByRadioGroupNewIntentAndActivityResult() {
        MainActivity main = startMain();
        assertEquals(HomeFragment.class, shownTab(main));
        click(main, R.id.rb_jiekuan);
        assertEquals(CreditFragment.class, shownTab(main));
        click(main, R.id.rb_zhanghu);
        assertEquals(AccountFragment.class, shownTab(main));
        // After each tab has been visited, the manager holds exactly three fragments: switching
        // shows and hides them rather than adding new ones.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
        click(main, R.id.rb_home);
        assertEquals(HomeFragment.class, shownTab(main));

        // The id extra picks the tab: 1 is the credit tab and 2 the account tab, and the matching
        // radio button is checked.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("id", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CreditFragment.class, shownTab(main));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_jiekuan)).isChecked());
        controller.newIntent(new Intent(main, MainActivity.class)); // no id: the tab stays
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CreditFragment.class, shownTab(main));
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("id", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountFragment.class, shownTab(main));

        // Result code 2 brings up the credit tab and 3 the account tab. Request code 1 is the code
        // passed to startActivityForResult.
        Intent request = new Intent(main, ProductActivity.class);
        main.startActivityForResult(request, 1);
        shadowOf(main).receiveResult(request, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CreditFragment.class, shownTab(main));
        main.startActivityForResult(request, 1);
        shadowOf(main).receiveResult(request, 3, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountFragment.class, shownTab(main));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_zhanghu)).isChecked());

        // recreated (e.g. rotated): the restored tabs are reused, not stacked under new ones
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Still 3 after recreation rather than 6.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
        assertEquals(AccountFragment.class, shownTab(main));
        click(main, R.id.rb_home);
        assertEquals(HomeFragment.class, shownTab(main));
    }

    /** The start-up version check offers the stand-in's 1.1.0 over the manifest's 1.0.0; back twice exits. */
    @Test
    public void versionCheckShowsUpdateAndDoubleBackExits() {
        MainActivity main = startMain();
        // startMain already waited for the version reply, so the update dialog is showing without
        // a further wait.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals("发现新版本 V1.1.0", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("新增验证码登录"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the toast. The second press, right after
        // it, finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** Banners with dots that follow the carousel, the notice flipper, the top 5 home products; a tap records and opens the product. */
    @Test
    public void homeShowsBannersNoticesTopProductsAndOpensProduct() {
        MainActivity main = startMain();
        // Index 0 is the home fragment, the tab shown when Main starts.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        View root = home.getView();
        ViewPager banners = root.findViewById(R.id.autoViewPager_home);
        LinearLayout dots = root.findViewById(R.id.ll_home_container_dot);
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.relative_showBanner).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.fra_noDatas).getVisibility());
        // There is one dot per banner.
        assertEquals(3, dots.getChildCount());
        // After 5000 ms the carousel has moved from page 0 to page 1. The selected dot drawable
        // follows the current page, and dot 0 reverts to the normal drawable.
        advance(5000);
        assertEquals(1, banners.getCurrentItem());
        assertEquals(R.drawable.shape_dot_select, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_dot_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        ViewFlipper notices = root.findViewById(R.id.viewFlipper);
        assertTrue(notices.isFlipping());
        assertEquals("用户 136****1545 成功下款4,000元", ((TextView) notices.getChildAt(0)).getText().toString());

        // page 1, limit 5, home-page products only: the first five of the stand-in's six
        ListView list = root.findViewById(R.id.lv_list);
        ListAdapter rows = list.getAdapter();
        assertEquals(5, rows.getCount());
        // This list has no header row, so getCount is the product count and index 1 is the second
        // product.
        View row = rows.getView(1, null, list);
        assertEquals("信用分期", ((TextView) row.findViewById(R.id.product_newtitle_tv1)).getText().toString());
        assertEquals("备用金", ((TextView) rows.getView(4, null, list).findViewById(R.id.product_newtitle_tv1)).getText().toString());

        // Only the entry this tap adds is checked, found by the size taken before the tap.
        int clicks = server.clicks.size();
        list.performItemClick(row, 1, 1);
        Intent product = nextStarted(main);
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("2", product.getStringExtra("produckId"));
        assertEquals("信用分期", product.getStringExtra("title"));
        waitUntil(() -> server.clicks.size() == clicks + 1);
        JSONObject click = server.clicks.get(clicks);
        assertEquals("102", click.getString("productId"));
        assertEquals("2", click.getString("action"));

        // pull to refresh reloads and then stops the spinner
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_home);
        // onRefresh is called directly in place of a swipe. The spinner stops once the reload
        // reply lands, and the list still holds five rows.
        home.onRefresh();
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(5, list.getAdapter().getCount());
    }

    /** With isWeb set the home tab is a web page instead of the native list. */
    @Test
    public void homeInWebModeLoadsTheMobileSite() {
        // Set before Main starts, so the home tab comes up in web mode from the beginning.
        CacheUtils.setBoolean(BaseApplication.getContext(), "isWeb", true);
        MainActivity main = startMain();
        View root = main.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.GONE, root.findViewById(R.id.swipe_home).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.webview_ll).getVisibility());
        WebView web = root.findViewById(R.id.wv_private);
        assertEquals("https://app.example/mobile/", shadowOf(web).getLastLoadedUrl());
        // MIXED_CONTENT_NEVER_ALLOW stops the https page from loading http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // No adapter is set in web mode, so the native list is never filled.
        assertNull(((ListView) root.findViewById(R.id.lv_list)).getAdapter());
    }
}
