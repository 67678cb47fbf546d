/*
 * A ViewPager whose Runnable advances one page each interval and wraps from the last page back to
 * the first. Nothing scrolls until startAutoScroll is called, and detaching from the window stops
 * it.
 */
package com.obtevik.creditsuper.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 3000;
    private final Handler handler = new Handler();
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing moves, but the task still schedules itself again.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Modulo wraps around: with 4 pages, item 3 moves to (3 + 1) % 4 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing the task first stops repeated starts from queuing two loops, which would double
        // the speed.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
