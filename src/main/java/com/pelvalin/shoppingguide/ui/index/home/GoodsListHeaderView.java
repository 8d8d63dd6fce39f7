package com.pelvalin.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * A goods list screen with the home screen's float button views. refreshData lets the holder of
 * this interface ask the screen to reload.
 */
public interface GoodsListHeaderView {

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatBtnToTopLayout();

    Activity getHostActivity();

    GridLayoutManager getLayoutManager();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    void refreshData();

    TextView getFloatBtnNumCurrent();

    View getCutLineView();

    LinearLayout getErrorReloadLayout();

}
