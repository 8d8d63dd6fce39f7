/*
 * Opens the goods screen for one category. start packs the category name and cid into the intent,
 * and onCreate hands both to an IndexTodayCategoryFragment that fills the whole content area.
 */
package com.pelvalin.shoppingguide.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelvalin.shoppingguide.ui.index.home.IndexTodayCategoryFragment;

/**
 * The goods of one category (extras "intent_category_name", "intent_category_cid"), in the home
 * screen's category list.
 */
public class CategoryGoodsActivity extends AppCompatActivity {

    public static void start(Context context, String name, int cid) {
        context.startActivity(new Intent(context, CategoryGoodsActivity.class)
                .putExtra("intent_category_name", name).putExtra("intent_category_cid", cid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start. After a re-creation, the fragment manager
        // restores the one already added, so it is not built twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, IndexTodayCategoryFragment.newInstance(
                            getIntent().getStringExtra("intent_category_name"),
                            getIntent().getIntExtra("intent_category_cid", 0)))
                    .commit();
        }
    }
}
