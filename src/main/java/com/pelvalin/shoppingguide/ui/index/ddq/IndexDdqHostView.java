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
     * Accessors the host screen provides: its activity, top and bottom bars, indicator, pager,
     * empty layout, fragment and reload button.
     */
    Activity getHostActivity();

    LinearLayout getTopLayout();

    LinearLayout getBottomLayout();

    RecyclerIndicatorView getIndicatorView();

    RelativeLayout getEmptyLayout();

    HackyViewPager getViewPager();

    BaseFragment getFragment();

    Button getReloadButton();
}
