package com.pelvalin.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvalin.shoppingguide.ui.widget.GoodsListOrderByView;
import com.pelvalin.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * Views a goods list screen hands out: the list and its layout manager, the pull-to-refresh
 * layout, the sort bar, the float button views, the cut line, and the loading and retry views.
 */
public interface GoodsListView {

    RelativeLayout getFloatBtnLayout();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    //获取Activity
    Activity getHostActivity();

    //获取列表
    BetterRecyclerView getRecyclerView();

    String getListTag();

    //获取刷新布局
    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatBtnToTopLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    //获取排序布局
    GoodsListOrderByView getOrderByView();

    Button getRetryButton();

    GridLayoutManager getLayoutManager();

    View getCutLineView();

}
