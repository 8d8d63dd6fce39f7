/*
 * Persistence contract for the sort kept per goods list, backed by GoodsListOrderByDaoImpl; where
 * and orderBy are raw SQL fragments.
 */
package com.pelvalin.shoppingguide.dao.api;

import android.content.ContentValues;

import com.pelvalin.shoppingguide.model.db.Goods_List_Order_By;

import java.util.List;

public interface GoodsListOrderByDao {

    List<Goods_List_Order_By> query(String where, String orderBy);

    void update(ContentValues values, String where);

    void delete(String where);

    void insert(Goods_List_Order_By bean);
}
