/*
 * Goods data handed to the detail screen. It implements Serializable so it can travel as an Intent
 * extra. A list screen fills it through the setters, and the detail screen reads it back.
 */
package com.pelvalin.shoppingguide.model;

import java.io.Serializable;

/**
 * What a goods list hands to the goods detail screen.
 */
public class IntentGoodsDetailBean implements Serializable {

    /**
     * id identifies the goods; image, name, price, coupon value and sold count let the detail
     * screen show the item at once.
     */
    private String id;
    private String image;
    private String goodsName;
    private String price;
    private String coupon_value;
    private String sell_num;
    private int fromType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    /**
     * fromType is stored and returned as given; nothing shown here interprets its value.
     */
    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
