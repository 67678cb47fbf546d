/*
 * Shows a fixed array of drawable resources as guide pages, one full-size ImageView per entry,
 * created on demand and removed when the pager drops it.
 */
package com.obtevik.creditsuper.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页图片
 */
public class GuidePagerAdapter extends PagerAdapter {
    private final Activity mActivity;
    /**
     * Drawable resource ids in page order; it must not be null, because getCount reads its length
     * directly.
     */
    private final int[] images;

    public GuidePagerAdapter(Activity mActivity, int[] images) {
        this.mActivity = mActivity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
