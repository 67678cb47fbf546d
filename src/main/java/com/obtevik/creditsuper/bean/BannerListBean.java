/*
 * One banner entry; BannersAdapter loads imgUrl into its page image with Glide.
 */
package com.obtevik.creditsuper.bean;

/**
 * 首页轮播图
 */
public class BannerListBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
