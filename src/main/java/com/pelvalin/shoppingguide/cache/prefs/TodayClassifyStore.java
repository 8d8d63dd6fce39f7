package com.pelvalin.shoppingguide.cache.prefs;

import android.content.Context;

/**
 * The home category id a push asked for, kept until the home screen has jumped to it.
 */
public class TodayClassifyStore {

    private static final String PREFS = "today_classify";

    public static String getCid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("cid", "-1");
    }

    public static void saveCid(Context context, String cid) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("cid", cid).apply();
    }
}
