package com.pelvalin.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.pelvalin.shoppingguide.model.IntentGoodsDetailBean;
import com.pelvalin.shoppingguide.ui.activity.GoodsDetailActivity;

/**
 * Opens the goods detail screen for a goods item of any list.
 */
public class GoodsDetailLauncher {

    public static void launch(Activity activity, IntentGoodsDetailBean goods) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(GoodsDetailActivity.EXTRA_GOODS, goods);
        activity.startActivity(intent);
    }
}
