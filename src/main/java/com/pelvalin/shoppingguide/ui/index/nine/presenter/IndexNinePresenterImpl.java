package com.pelvalin.shoppingguide.ui.index.nine.presenter;

import com.pelvalin.shoppingguide.ui.index.nine.IndexNineView;

public class IndexNinePresenterImpl implements IndexNinePresenter {

    private IndexNineView view;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(int whichAction) {
        throw new UnsupportedOperationException("issue 7");
    }

    @Override
    public void refreshData() {
        throw new UnsupportedOperationException("issue 7");
    }
}
