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
 * A goods list screen with header text. refreshData lets the holder of this interface ask the
 * screen to reload.
 */
public interface GoodsListHeaderView {

    RelativeLayout getTopRelativeLayout();

    LinearLayout getHeaderLayout();

    TextView getHeaderText();

    LinearLayout getFooterLayout();

    Activity getHostActivity();

    GridLayoutManager getLayoutManager();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    void refreshData();

    TextView getTitleText();

    View getEmptyView();

    LinearLayout getBottomLayout();

}
