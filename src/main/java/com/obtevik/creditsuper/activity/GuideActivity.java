/*
 * Shows a three-page intro pager whose page indicator and tip image follow the selected page. On
 * the last page the indicator is hidden and a start button fades in. Tapping it opens MainActivity
 * and finishes this screen. The adapter is built in initView and attached in initData, so initView
 * must run first.
 */
package com.obtevik.creditsuper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.adapter.GuidePagerAdapter;
import com.obtevik.creditsuper.view.CirclePageIndicator;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.pager_guide)
    ViewPager mViewPager;
    @BindView(R.id.indicator_guide)
    CirclePageIndicator mIndicator;
    @BindView(R.id.btn_guide)
    TextView mBtnHome;
    @BindView(R.id.iv_tip)
    ImageView iv_tip;

    /**
     * Its length sets both the adapter's page count and the last-page test in onPageSelected. The
     * tip images are listed only for positions 0 to 2, so a fourth page would keep the previous
     * tip.
     */
    private int[] images = {R.mipmap.yding01, R.mipmap.yding02, R.mipmap.yding03};
    GuidePagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(false);
        setState(false);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        adapter = new GuidePagerAdapter(this, images);
        // Sets the first page's tip up front; after this, only onPageSelected changes it.
        iv_tip.setImageResource(R.mipmap.textyd01);
    }

    @Override
    public void initData() {
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(this);
    }

    @OnClick(R.id.btn_guide)
    public void startBtn(View view) {
        goHome();
    }

    /**
     * 跳到主页面
     */
    private void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 动画
     */
    private Animation initAnimation() {
        return AnimationUtils.loadAnimation(this, R.anim.fadein);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swaps the tip image to match the page; a position with no case leaves the current image
        // in place.
        switch (position) {
            case 0:
                iv_tip.setImageResource(R.mipmap.textyd01);
                break;
            case 1:
                iv_tip.setImageResource(R.mipmap.textyd02);
                break;
            case 2:
                iv_tip.setImageResource(R.mipmap.textyd03);
                break;
        }
        // With three images the last index is 2. Selecting page 2 hides the indicator and shows
        // the button, and swiping back to page 1 reverses that. The fade-in animation is loaded
        // again each time page 2 is selected.
        if (position == images.length - 1) {
            mIndicator.setVisibility(View.GONE);
            mBtnHome.setVisibility(View.VISIBLE);
            mBtnHome.startAnimation(initAnimation());
        } else {
            mIndicator.setVisibility(View.VISIBLE);
            mBtnHome.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_guide;
    }
}
