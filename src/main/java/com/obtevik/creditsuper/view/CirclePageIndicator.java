/*
 * Draws one dot for each adapter page, in a centred row, with the current page in opaque white.
 * setViewPager registers this view as the pager's page-change listener and records the current
 * item. After that, each page event updates mCurrentPage where needed and is passed on to the
 * optional mListener. Code that wants page events from a pager wired here therefore registers
 * through setOnPageChangeListener instead of adding its own listener to the pager.
 */
package com.obtevik.creditsuper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器：跟随ViewPager，并把翻页事件转给外部监听
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels, for example 12 px at density 3.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // The current item is read after registering, so the first draw marks the right dot even
        // before any page event.
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is two dot diameters (radius × 4, so 48 px at density 3) unless the
        // parent's spec limits it; the width comes from the parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        float gap = radius * 3;
        // This centres the row. Dots sit gap = 3 radii apart, so with 3 pages, radius 12 and width
        // 300: x = (300 − 2 × 36) / 2 = 114, and the dots fall at 114, 150 and 186.
        float x = (getWidth() - gap * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            // 0xFFFFFFFF is opaque white; alpha 0x80 (128 of 255) draws the other dots about half
            // transparent.
            paint.setColor(i == mCurrentPage ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a change of selection redraws; scroll offsets are just passed on.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
