/*
 * Opens the app's single SQLite database through one shared helper, which both daos reach through
 * getDatabase. The first call needs App.onCreate to have stored the context. Both tables are
 * created on first open.
 */
package com.pelvalin.shoppingguide.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvalin.shoppingguide.App;

/**
 * The app's one database: today_classify (home category tabs) and goods_list_order_by (the sort
 * kept per goods list).
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Created lazily on the first getDatabase call and then reused for the life of the process.
     */
    private static DbHelper instance;

    private DbHelper(Context context) {
        super(context, "shopping_guide.db", null, 1);
    }

    /**
     * Synchronized so two threads calling first cannot create two helpers; every call returns the
     * writable database.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (instance == null) {
            instance = new DbHelper(App.getContext());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows carry an autoincrement id, so the daos' insert never sets it.
        db.execSQL("CREATE TABLE today_classify (id INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE goods_list_order_by (id INTEGER PRIMARY KEY AUTOINCREMENT, goods_list TEXT, list_order_by TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
