package com.pelvalin.shoppingguide.ui.index.ddq.presenter;

import com.pelvalin.shoppingguide.ui.index.ddq.IndexDdqNewListView;

public class IndexDdqNewListPresenter implements IndexDdqListPresenter {

    private IndexDdqNewListView view;

    public IndexDdqNewListPresenter(IndexDdqNewListView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        throw new UnsupportedOperationException("issue 6");
    }

    @Override
    public void prepare() {
        throw new UnsupportedOperationException("issue 6");
    }

    @Override
    public void requestData(int whichAction) {
        throw new UnsupportedOperationException("issue 6");
    }
}
