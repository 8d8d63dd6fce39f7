package com.pelvalin.shoppingguide.ui.index.nine.presenter;

/**
 * The nine-nine screen: navigation, category tabs and their goods pages.
 */
public interface IndexNinePresenter {

    void loadData(int whichAction);

    void refreshData();
}
