/*
 * Serializable shopping-cart row that holds a goods id, a title, an image address, two prices, an
 * added quantity and a checked flag. Every member is a plain getter or setter, with no validation
 * and no derived values.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 购物车Item实体类
 */

public class CartItem implements Serializable{

    private String id;
    /**
     * Both prices are kept as strings, so any arithmetic on them needs parsing first.
     */
    private String learningPrice;
    private String promotionPrice;
    private String goodsTitle;
    private String imgUrl;
    /**
     * Quantity added to the cart; nothing here bounds it, so zero or negative values are stored as
     * given.
     */
    private int addNum;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLearningPrice() {
        return learningPrice;
    }

    public void setLearningPrice(String learningPrice) {
        this.learningPrice = learningPrice;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getAddNum() {
        return addNum;
    }

    public void setAddNum(int addNum) {
        this.addNum = addNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The field is isChecked, but the accessors are isChecked() and setChecked, which makes the
     * bean property name "checked".
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
