/*
 * Maps goods_list_order_by rows to Goods_List_Order_By beans and back. Every call gets the shared
 * database from DbHelper. The where and orderBy arguments are SQL fragments passed without bind
 * arguments.
 */
package com.pelvalin.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelvalin.shoppingguide.dao.api.GoodsListOrderByDao;
import com.pelvalin.shoppingguide.model.db.Goods_List_Order_By;

import java.util.ArrayList;
import java.util.List;

public class GoodsListOrderByDaoImpl implements GoodsListOrderByDao {

    @Override
    public List<Goods_List_Order_By> query(String where, String orderBy) {
        List<Goods_List_Order_By> list = new ArrayList<>();
        // A null column array selects all columns, so id, goods_list and list_order_by are all
        // present for the lookups below.
        Cursor cursor = DbHelper.getDatabase().query("goods_list_order_by", null, where, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            Goods_List_Order_By bean = new Goods_List_Order_By();
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setGoodsList(cursor.getString(cursor.getColumnIndex("goods_list")));
            bean.setListOrderBy(cursor.getString(cursor.getColumnIndex("list_order_by")));
            list.add(bean);
        }
        // Closed after the rows are copied into beans; the returned list does not depend on the
        // cursor.
        cursor.close();
        return list;
    }

    @Override
    public void update(ContentValues values, String where) {
        // Changes only the columns present in values, on every row the where clause matches; a
        // null where changes all rows.
        DbHelper.getDatabase().update("goods_list_order_by", values, where, null);
    }

    @Override
    public void delete(String where) {
        DbHelper.getDatabase().delete("goods_list_order_by", where, null);
    }

    @Override
    public void insert(Goods_List_Order_By bean) {
        // The bean's id is not written, so the database assigns a new one and a repeated insert
        // adds a second row for the same list.
        ContentValues values = new ContentValues();
        values.put("goods_list", bean.getGoodsList());
        values.put("list_order_by", bean.getListOrderBy());
        DbHelper.getDatabase().insert("goods_list_order_by", null, values);
    }
}
