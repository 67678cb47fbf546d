/*
 * One product row with the display fields that IndexProductAdapter reads: name, logo URL, maximum
 * amount and remark.
 */
package com.obtevik.creditsuper.bean;

/**
 * 产品列表的一行：id 用于详情接口，productId 用于点击记录
 */
public class Product {
    private int id;
    private int productId;
    private String name;
    /**
     * When empty or null, the adapter skips the Glide load and leaves the logo image as it was.
     */
    private String logo;
    /**
     * Text, not a number; the adapter places it between a label and the 元 unit, so it shows
     * exactly as received.
     */
    private String loanMax;
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLoanMax() {
        return loanMax;
    }

    public void setLoanMax(String loanMax) {
        this.loanMax = loanMax;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
