package com.pelvalin.shoppingguide.ui.index.ddq.presenter;

/**
 * The rush-buy rounds of the rush-buy screen.
 */
public interface IndexDdqPresenter {

    void loadData();
}
