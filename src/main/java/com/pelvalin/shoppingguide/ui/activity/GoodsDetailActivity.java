/*
 * Builds the detail screen in code, with no layout file. It reads the serialized goods bean from
 * the intent and stacks one text row per field in a vertical list.
 */
package com.pelvalin.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalin.shoppingguide.model.IntentGoodsDetailBean;

/**
 * Goods detail: the name, price, coupon value and sales of the goods handed in under
 * "intent_goods_detail".
 */
public class GoodsDetailActivity extends AppCompatActivity {

    public static final String EXTRA_GOODS = "intent_goods_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present. With no goods under EXTRA_GOODS, the getters below are called
        // on null.
        IntentGoodsDetailBean goods = (IntentGoodsDetailBean) getIntent().getSerializableExtra(EXTRA_GOODS);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: at density 2.0 the padding is 32 px, and the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        // Each string becomes one 18 sp TextView, in this order: name, price after a yuan sign,
        // coupon value, sales count.
        for (String line : new String[]{goods.getGoodsName(), "¥" + goods.getPrice(),
                "券 " + goods.getCoupon_value() + "元", "已售 " + goods.getSell_num()}) {
            TextView text = new TextView(this);
            text.setText(line);
            text.setTextSize(18);
            content.addView(text);
        }
        setContentView(content);
    }
}
