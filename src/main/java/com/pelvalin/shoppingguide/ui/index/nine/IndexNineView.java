/*
 * Hands the nine-nine screen's widgets to IndexNinePresenterImpl: the navigation strip, the
 * category tabs and pager, the loading and retry views, and the swipe layout.
 */
package com.pelvalin.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvalin.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalin.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * Views the nine-nine screen hands to its presenter.
 */
public interface IndexNineView {

    RecyclerView getNavigationView();

    FrameLayout getIndicatorContainer();

    LinearLayout getLoadingView();

    ViewPager getViewPager();

    Activity getHostActivity();

    /**
     * Its child fragment manager hosts the category pages the presenter puts in the pager.
     */
    BaseFragment getFragment();

    SwipeToLoadLayout getSwipeLayout();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}
