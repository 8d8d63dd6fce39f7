/*
 * Maps today_classify rows to Today_Classify beans through the shared DbHelper database. There is
 * no update, so a changed tab list is stored by deleting and inserting rows.
 */
package com.pelvalin.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelvalin.shoppingguide.dao.api.TodayClassifyDao;
import com.pelvalin.shoppingguide.model.db.Today_Classify;

import java.util.ArrayList;
import java.util.List;

public class TodayClassifyDaoImpl implements TodayClassifyDao {

    @Override
    public List<Today_Classify> query(String where, String orderBy) {
        List<Today_Classify> list = new ArrayList<>();
        // Selects all columns; null where or orderBy means all rows or no set order.
        Cursor cursor = DbHelper.getDatabase().query("today_classify", null, where, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            Today_Classify bean = new Today_Classify();
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
            bean.setName(cursor.getString(cursor.getColumnIndex("name")));
            list.add(bean);
        }
        // Closed once every row has been copied into a bean.
        cursor.close();
        return list;
    }

    @Override
    public void delete(String where) {
        // A null where deletes every stored tab.
        DbHelper.getDatabase().delete("today_classify", where, null);
    }

    @Override
    public void insert(Today_Classify bean) {
        // Only cid and name are written; the row id comes from the autoincrement key.
        ContentValues values = new ContentValues();
        values.put("cid", bean.getCid());
        values.put("name", bean.getName());
        DbHelper.getDatabase().insert("today_classify", null, values);
    }
}
