package com.pelvalin.shoppingguide.ui.index.home.presenter;

/**
 * A category goods list: its sort bar, loads (70001 pull-to-refresh, 70002 first load and retry,
 * 70003 sort change) and the float counter.
 */
public interface ICategoryPresenter {

    void setupOrderBar();

    void loadData(int whichAction);

    void resetOrderBy();

    void onPageChanged(int position);
}
