package com.pelvalin.shoppingguide.ui.index.home.presenter;

/**
 * The featured goods list of the home page.
 */
public interface INewsArrivalPresenter {

    void requestData();

    void loadData();

    void onPageChanged(int position);
}
