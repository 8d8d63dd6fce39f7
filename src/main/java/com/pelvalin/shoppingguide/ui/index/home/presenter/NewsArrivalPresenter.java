package com.pelvalin.shoppingguide.ui.index.home.presenter;

import com.pelvalin.shoppingguide.ui.index.home.GoodsListHeaderView;

public class NewsArrivalPresenter implements INewsArrivalPresenter {

    private GoodsListHeaderView view;

    public NewsArrivalPresenter(GoodsListHeaderView view) {
        this.view = view;
    }

    @Override
    public void requestData() {
        throw new UnsupportedOperationException("issue 4");
    }

    @Override
    public void loadData() {
        throw new UnsupportedOperationException("issue 4");
    }

    @Override
    public void onPageChanged(int firstPosition) {
        throw new UnsupportedOperationException("issue 4");
    }
}
