/*
 * Robolectric tests of two bundled UI helpers, each set up on a bare Activity rather than an app
 * screen. The first test drives SwipeListView's load-more footer through its states by calling its
 * completion methods directly. It also checks that a MyRefreshListView with only a pull header
 * accepts a scroll-state change. The second test checks that StatusBarUtils puts one coloured
 * strip into a DrawerLayout's content view and reuses that strip on a later call.
 */
package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obtevik.creditsuper.swiperefreshview.MyRefreshListView;
import com.obtevik.creditsuper.swiperefreshview.SwipeListView;

import cn.peldatix.ycstatusbarlib.dlBar.StatusBarUtils;
import cn.peldatix.ycstatusbarlib.dlBar.StatusBarView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LibraryTest extends AppTestBase {
    /** SwipeListView's footer (MyRefreshListView) loads more on a tap, shows done, then no more until a refresh; a pull-only list scrolls without a footer. */
    @Test
    public void swipeListFooterLoadsMoreUntilTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeListView list = new SwipeListView(activity);
        // A one-element array lets the lambda count calls, since a lambda cannot change a local
        // int.
        int[] loads = new int[1];
        list.setLoadMoreListener((SwipeListView.LoadMoreListener) () -> loads[0]++);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        // 2 rows plus 1 header plus 1 footer gives 4, so getView(3) below returns the footer.
        assertEquals(4, list.getAdapter().getCount()); // header, two rows, footer
        View footer = list.getAdapter().getView(3, null, list);
        TextView tip = footer.findViewById(R.id.footer_tip);

        footer.performClick();
        assertEquals(1, loads[0]);
        assertEquals("正在加载...", tip.getText().toString());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.footer_progress).getVisibility());

        // loadMoreComplete shows the finished tip and hides the spinner. The footer is gone once
        // the clock has moved 3100 ms.
        list.loadMoreComplete();
        assertEquals("点击加载完成", tip.getText().toString());
        assertEquals(View.GONE, footer.findViewById(R.id.footer_progress).getVisibility());
        advance(3100);
        assertEquals(View.GONE, footer.getVisibility());

        // loadMoreEnd brings the footer back with the end text and blocks further loads, so the
        // click below leaves the count at 1.
        list.loadMoreEnd();
        assertEquals("已无更多可加载", tip.getText().toString());
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        assertEquals(1, loads[0]);

        // refreshComplete lifts the end state, so the next footer click counts again and the count
        // goes from 1 to 2.
        list.refreshComplete();
        footer.performClick();
        assertEquals(2, loads[0]);

        // pull to refresh only (no footer, no load-more): a scroll does not fail
        MyRefreshListView pullOnly = new MyRefreshListView(activity);
        // Only the pull header is set up from the given layout and ids. With no footer or
        // load-more, the idle scroll event below must still pass.
        pullOnly.setHeaderResourse(R.layout.swipe_list_header, R.id.header_arrow, R.id.header_progress, R.id.header_tip, R.id.header_time);
        pullOnly.onScrollStateChanged(pullOnly, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, pullOnly.getHeaderViewsCount());
    }

    /** A status-bar-high strip goes in at child 0 of the drawer's content; a second call recolours it. */
    @Test
    public void drawerLayoutGetsOneStatusBarStrip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawerLayout drawer = new DrawerLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        TextView page = new TextView(activity);
        content.addView(page);
        drawer.addView(content);
        // Gravity 3 is Gravity.LEFT, so this FrameLayout is the drawer and content stays the main
        // child that gets the strip.
        drawer.addView(new FrameLayout(activity), new DrawerLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT, 3));
        activity.setContentView(drawer);
        // The fully qualified name picks the other StatusBarUtils, avoiding the imported class of
        // the same simple name.
        int height = cn.peldatix.ycstatusbarlib.StatusBarUtils.getStatusBarHeight(activity);
        assertTrue(height > 0);

        // After the call the content holds the strip at index 0 and the page at index 1, hence the
        // count of 2.
        StatusBarUtils.setColorNoTranslucentForDrawerLayout(activity, drawer, Color.RED);
        assertEquals(2, content.getChildCount());
        View strip = content.getChildAt(0);
        assertTrue(strip instanceof StatusBarView);
        assertEquals(height, strip.getLayoutParams().height);
        assertEquals(Color.RED, ((ColorDrawable) strip.getBackground()).getColor());
        assertEquals(height, page.getPaddingTop()); // a FrameLayout content pushes its page below the strip
        // The window's own status bar colour is transparent, so only the strip supplies the
        // colour.
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());

        // A second call with a new colour recolours the existing strip. The content stays at two
        // children and android.R.id.content keeps a count of 2.
        StatusBarUtils.setColorNoTranslucentForDrawerLayout(activity, drawer, 0xFF3366CC);
        assertEquals(2, content.getChildCount());
        assertEquals(0xFF3366CC, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
