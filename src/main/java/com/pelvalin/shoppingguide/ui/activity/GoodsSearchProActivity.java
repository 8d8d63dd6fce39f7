package com.pelvalin.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelvalin.shoppingguide.ui.fragment.search.DtkSearchFragment;

/**
 * The search screen: hosts DtkSearchFragment, which reads the word handed in under
 * "intent_search_data_from" (a Goods_Search_Hot_New) from this activity's intent.
 */
public class GoodsSearchProActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, DtkSearchFragment.newInstance(""))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().findFragmentById(android.R.id.content).setUserVisibleHint(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Outside a pager the fragment learns here that the screen is left, so its stat page ends.
        getSupportFragmentManager().findFragmentById(android.R.id.content).setUserVisibleHint(false);
    }
}
