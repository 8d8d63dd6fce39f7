package com.pelvalin.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the parts that are built without one (the daos).
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
