/*
 * Feeds a ViewPager one stretched ImageView per banner and loads each image URL with Glide. Pages
 * are built when the pager asks for a position and removed when it discards one, so this adapter
 * keeps no views of its own.
 */
package com.obtevik.creditsuper.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obtevik.creditsuper.bean.BannerListBean;

import java.util.List;

/**
 * 首页轮播图，列表为空时没有页面
 */
public class BannersAdapter extends PagerAdapter {
    private final Activity mActivity;
    /**
     * Held by reference, not copied, so later changes to the list reach the pager only after
     * notifyDataSetChanged.
     */
    private final List<BannerListBean> data;

    public BannersAdapter(Activity mActivity, List<BannerListBean> datas) {
        this.mActivity = mActivity;
        this.data = datas;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mActivity).load(data.get(position).getImgUrl()).crossFade().into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
