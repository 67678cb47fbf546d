/*
 * Holds one product's detail: a nested entity with name, remark, maximum amount and url, several
 * lists of dictionary items that each carry only a dictValue string, and brand logo and
 * description text. Every field starts as null or 0 until its setter runs, so readers should check
 * the entity and each list before using them.
 */
package com.obtevik.creditsuper.bean;

import java.util.List;

/**
 * 产品详情
 */
public class ProductDetailBean {
    private int productId;
    /**
     * The core text fields of the product; the getter passes it through unchanged, null included.
     */
    private ProductEntityBean productEntity;
    /**
     * Loan term items; like the other lists, each element exposes only getDictValue.
     */
    private List<ProductLabelBean> productStandardLoanTerm;
    private List<ProductLabelBean> productLabel;
    /**
     * Typed with ProductConditionBean, which adds nothing to ProductLabelBean, so these items are
     * read the same way as labels.
     */
    private List<ProductConditionBean> productCondition;
    private List<ProductLabelBean> productMaterialScience;
    private List<ProductLabelBean> productLamountScience;
    /**
     * Brand image address and text, kept as plain strings beside the entity.
     */
    private String brandLogo;
    private String brandDesc;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public ProductEntityBean getProductEntity() {
        return productEntity;
    }

    public void setProductEntity(ProductEntityBean productEntity) {
        this.productEntity = productEntity;
    }

    public List<ProductLabelBean> getProductStandardLoanTerm() {
        return productStandardLoanTerm;
    }

    public void setProductStandardLoanTerm(List<ProductLabelBean> productStandardLoanTerm) {
        this.productStandardLoanTerm = productStandardLoanTerm;
    }

    public List<ProductLabelBean> getProductLabel() {
        return productLabel;
    }

    public void setProductLabel(List<ProductLabelBean> productLabel) {
        this.productLabel = productLabel;
    }

    public List<ProductConditionBean> getProductCondition() {
        return productCondition;
    }

    public void setProductCondition(List<ProductConditionBean> productCondition) {
        this.productCondition = productCondition;
    }

    public List<ProductLabelBean> getProductMaterialScience() {
        return productMaterialScience;
    }

    public void setProductMaterialScience(List<ProductLabelBean> productMaterialScience) {
        this.productMaterialScience = productMaterialScience;
    }

    public List<ProductLabelBean> getProductLamountScience() {
        return productLamountScience;
    }

    public void setProductLamountScience(List<ProductLabelBean> productLamountScience) {
        this.productLamountScience = productLamountScience;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    /**
     * Nested entity; loanMax is a String here just as in Product, and url is a plain address
     * string.
     */
    public static class ProductEntityBean {
        private String name;
        private String remark;
        private String loanMax;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getLoanMax() {
            return loanMax;
        }

        public void setLoanMax(String loanMax) {
            this.loanMax = loanMax;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 字典项（期限、标签、材料）
     */
    public static class ProductLabelBean {
        /**
         * The only field; every list in the detail is read through this value.
         */
        private String dictValue;

        public String getDictValue() {
            return dictValue;
        }

        public void setDictValue(String dictValue) {
            this.dictValue = dictValue;
        }
    }

    /** 基本条件，字典项 */
    public static class ProductConditionBean extends ProductLabelBean {
    }
}
