/*
 * One row of goods_list_order_by. GoodsListOrderByDaoImpl fills it from a cursor and writes
 * goodsList and listOrderBy back on insert.
 */
package com.pelvalin.shoppingguide.model.db;

/**
 * The sort chosen for one goods list (goods_list_order_by table).
 */
public class Goods_List_Order_By {

    private int id;
    private String goodsList;
    private String listOrderBy;

    public int getId() {
        return id;
    }

    /**
     * Set from the row on query; insert ignores it.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Names the goods list that the kept sort belongs to.
     */
    public String getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(String goodsList) {
        this.goodsList = goodsList;
    }

    public String getListOrderBy() {
        return listOrderBy;
    }

    public void setListOrderBy(String listOrderBy) {
        this.listOrderBy = listOrderBy;
    }
}
