package com.pelvalin.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.pelvalin.shoppingguide.model.GoodsNormalBean;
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

    /**
     * The detail of a goods list item; fromType names the list it comes from.
     */
    public static void launch(Activity activity, GoodsNormalBean goods, int fromType) {
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(goods.getId());
        bean.setImage(goods.getImage());
        bean.setFromType(fromType);
        bean.setGoodsName(goods.getTitle());
        bean.setPrice(goods.getPrice());
        bean.setCoupon_value(goods.getCoupon_value());
        bean.setSell_num(goods.getSell_num());
        launch(activity, bean);
    }
}
