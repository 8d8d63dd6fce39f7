package com.pelvalin.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvalin.shoppingguide.model.RushBuyRoundBean;
import com.pelvalin.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 首页-底都抢商品信息列表
 */

public interface IndexDdqNewListView {

    /**
     * Contract that IndexDdqNewListPresenter is given in its constructor. The fragment returns its
     * own views for most getters, but the float button views, coordinator and app bar belong to
     * IndexDdqNewFragment.
     */
    LinearLayoutManager getLinearLayoutManager();

    RushBuyRoundBean getRushBuyRound();

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    LinearLayout getFloatBtnNumLayout();

    RelativeLayout getEmptyBaseLayout();

    LinearLayout getFloatBtnToTopLayout();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();

    AppBarLayout getAppBarLayout();

    CoordinatorLayout getCoordinatorLayout();


}
