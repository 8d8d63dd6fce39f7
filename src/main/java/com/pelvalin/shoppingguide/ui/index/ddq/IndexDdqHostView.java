package com.pelvalin.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvalin.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalin.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalin.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * 顶都抢宿主View
 */

public interface IndexDdqHostView {

    /**
     * Accessors the host screen provides: its activity, loading and error reload layouts,
     * indicator, pager, indicator bar, fragment and reload button.
     */
    Activity getHostActivity();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    RecyclerIndicatorView getIndicatorView();

    RelativeLayout getIndicatorBarLayout();

    HackyViewPager getViewPager();

    BaseFragment getFragment();

    Button getReloadButton();
}
