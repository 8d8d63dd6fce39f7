package com.pelvalin.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;

import com.pelvalin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalin.shoppingguide.net.ApiClient;
import com.pelvalin.shoppingguide.ui.activity.CategoryGoodsActivity;
import com.pelvalin.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.pelvalin.shoppingguide.ui.activity.WebPageActivity;

/**
 * Goes where an entry's jump says: 1 searches the word jump_value, 2 opens the address
 * jump_value, 3 lists the goods of the category jump_value; other types do nothing.
 */
public class JumpLauncher {

    public static void jump(Context context, String name, int jumpType, String jumpValue) {
        if (jumpType == 1) {
            Goods_Search_Hot_New word = new Goods_Search_Hot_New();
            word.setName(jumpValue);
            word.setDescribe(jumpValue);
            word.setAssign(1);
            // act 1: the search screen searches the word at once
            word.setAct(1);
            context.startActivity(new Intent(context, GoodsSearchProActivity.class).putExtra("intent_search_data_from", word));
        } else if (jumpType == 2) {
            WebPageActivity.start(context, ApiClient.resolve(jumpValue));
        } else if (jumpType == 3) {
            CategoryGoodsActivity.start(context, name, Integer.parseInt(jumpValue));
        }
    }
}
