/*
 * One goods entry of a list answer, filled by Gson; all fields are text as sent.
 */
package com.pelvalin.shoppingguide.model;

/**
 * One goods item of a list answer.
 */
public class GoodsNormalBean {

    private String id;
    private String title;
    private String image;
    private String price;
    private String coupon_value;
    private String sell_num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /**
     * Price and coupon value are shown as text with a currency prefix or suffix added by the
     * adapters.
     */
    public String getPrice() {
        return price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }
}
