/*
 * Robolectric tests for the credit tab inside MainActivity. Each test opens Main, picks the tab
 * through its radio button and then works directly on the CreditFragment's root view.
 * openCreditTab stores that view in tab, and the visibility and tap helpers look ids up in it, so
 * every test must call openCreditTab first. The first test follows the product list from its first
 * load through a row click and two rounds of paging. The second test works the three filter
 * headers and their shared dropdown panel.
 */
package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevik.creditsuper.activity.MainActivity;
import com.obtevik.creditsuper.activity.ProductActivity;
import com.obtevik.creditsuper.fragment.CreditFragment;
import com.obtevik.creditsuper.framework.utils.CommonOkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CreditFragmentTest extends AppTestBase {
    /**
     * Set by openCreditTab and torn down in destroyMain, so each test has to build it before it
     * ends.
     */
    private ActivityController<MainActivity> controller;
    private View tab;

    @After
    public void destroyMain() {
        // Lets every request the tab sent finish before the activity is paused, stopped and
        // destroyed.
        waitUntil(() -> CommonOkHttpClient.mOkHttpClient.dispatcher().runningCallsCount() == 0);
        controller.pause().stop().destroy();
    }

    /** Opens Main and the credit tab through its radio button. */
    private void openCreditTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.rb_jiekuan);
        // The fragments are scanned by type, so the result does not depend on their order in the
        // manager. If no CreditFragment is found, tab stays null and the helpers below throw.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CreditFragment) {
                tab = f.getView();
            }
        }
    }

    /**
     * Looks the id up only under the credit tab's root, so a view with the same id elsewhere in
     * Main is never matched.
     */
    private int visibility(int id) {
        return tab.findViewById(id).getVisibility();
    }

    private void tap(int id) {
        tab.findViewById(id).performClick();
    }

    /** Page 1 loads on opening (2 s later); a row opens its product; load-more adds page 2, then ends. */
    @Test
    public void opensWithPageOneThenRowOpensProductAndLoadMoreAddsPageTwo() {
        openCreditTab();
        // Moving the scheduler clock 2000 ms starts the delayed first load. waitUntil then covers
        // the network reply until the list is shown.
        advance(2000);
        waitUntil(() -> visibility(R.id.swipeRefresh_list) == View.VISIBLE);
        assertEquals(View.GONE, visibility(R.id.relative_error));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading overlay is gone
        ListView list = tab.findViewById(R.id.lv_listView);
        ListAdapter rows = list.getAdapter();
        // page 1: ten of the stand-in's twelve products (header and footer rows aside)
        assertEquals(10, rows.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Index 1 is the first product because index 0 is the header.
        assertEquals("闪电借", ((TextView) rows.getView(1, null, list).findViewById(R.id.product_newtitle_tv1)).getText().toString());

        // The click log's size is taken before the tap, so the checks below read only the one
        // entry this tap adds.
        int clicks = server.clicks.size();
        list.performItemClick(rows.getView(2, null, list), 2, 2); // position 2: the second row, after the header
        Intent product = nextStarted(controller.get());
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("信用分期", product.getStringExtra("title"));
        assertEquals("2", product.getStringExtra("produckId"));
        // The click report arrives after the activity start, so the test waits for it instead of
        // asserting at once.
        waitUntil(() -> server.clicks.size() == clicks + 1);
        assertEquals("102", server.clicks.get(clicks).getString("productId"));
        assertEquals("2", server.clicks.get(clicks).getString("action"));

        // The footer is the adapter's last row. Clicking it asks for the next page and switches
        // its tip to the loading text.
        View footer = rows.getView(rows.getCount() - 1, null, list);
        TextView tip = footer.findViewById(R.id.footer_tip);
        footer.performClick();
        assertEquals("正在加载...", tip.getText().toString());
        // The next page comes in after the clock moves one second and the reply lands: 10 rows
        // plus 2 gives the 12 checked.
        advance(1000);
        waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 12);
        // Row 1 still shows the first product, so page 2 was appended after page 1 rather than
        // replacing it. Row 12 is the last of the twelve.
        assertEquals("闪电借", ((TextView) rows.getView(1, null, list).findViewById(R.id.product_newtitle_tv1)).getText().toString());
        assertEquals("商户贷", ((TextView) rows.getView(12, null, list).findViewById(R.id.product_newtitle_tv1)).getText().toString());
        // A further load-more finds no third page, so the footer switches to its end-of-data text.
        footer.performClick();
        advance(1000);
        assertEquals("已无更多可加载", tip.getText().toString());
        footer.performClick(); // nothing more to load: the footer stays as it is
        assertEquals("已无更多可加载", tip.getText().toString());
    }

    /** A header opens its dropdown (the others hidden) and a second tap closes it; picking a choice closes it. */
    @Test
    public void filterChoiceClosesItsDropdown() {
        openCreditTab();
        tap(R.id.re_sort); // the first tap on a header opens its dropdown
        assertEquals(View.VISIBLE, visibility(R.id.screen_list));
        assertEquals(View.VISIBLE, visibility(R.id.first_list));
        // A second tap on the open header hides the whole screen_list panel.
        tap(R.id.re_sort);
        assertEquals(View.GONE, visibility(R.id.screen_list));
        // Opening another header shows its own list in the same panel, hides the first list and
        // colours that header blue.
        tap(R.id.re_limit);
        assertEquals(View.VISIBLE, visibility(R.id.screen_list));
        assertEquals(View.VISIBLE, visibility(R.id.second_list));
        assertEquals(View.GONE, visibility(R.id.first_list));
        TextView limit = tab.findViewById(R.id.tv_limit);
        assertEquals(ContextCompat.getColor(limit.getContext(), R.color.blue), limit.getCurrentTextColor());

        ListView amounts = tab.findViewById(R.id.second_list);
        View choice = amounts.getAdapter().getView(2, null, amounts);
        assertEquals("3000-5000", ((TextView) choice.findViewById(R.id.tv_value)).getText().toString());
        // Picking an amount closes the panel and sets the header text back to its normal colour.
        amounts.performItemClick(choice, 2, 2);
        assertEquals(View.GONE, visibility(R.id.screen_list));
        assertEquals(ContextCompat.getColor(limit.getContext(), R.color.xiao_black), limit.getCurrentTextColor());

        // The third header swaps in third_list and hides second_list. iv_close then shuts the
        // panel without a choice being made.
        tap(R.id.re_deadline);
        assertEquals(View.VISIBLE, visibility(R.id.third_list));
        assertEquals(View.GONE, visibility(R.id.second_list));
        tap(R.id.iv_close);
        assertEquals(View.GONE, visibility(R.id.screen_list));
    }
}
