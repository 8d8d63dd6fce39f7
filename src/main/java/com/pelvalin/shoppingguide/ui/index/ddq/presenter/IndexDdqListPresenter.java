package com.pelvalin.shoppingguide.ui.index.ddq.presenter;

/**
 * The goods of one rush-buy round (70004 first load, 70001 pull-to-refresh).
 */
public interface IndexDdqListPresenter {

    void setPosition(int position);

    void prepare();

    void requestData(int whichAction);
}
