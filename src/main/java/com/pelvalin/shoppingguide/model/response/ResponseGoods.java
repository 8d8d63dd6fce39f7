package com.pelvalin.shoppingguide.model.response;

import com.pelvalin.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * A page of goods: total is the count of all matching goods, cac_id the last goods id of this page.
 */
public class ResponseGoods {

    private int status;
    private List<GoodsNormalBean> data;
    private int total;
    private String cac_id;

    public int getStatus() {
        return status;
    }

    public List<GoodsNormalBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getCac_id() {
        return cac_id;
    }
}
