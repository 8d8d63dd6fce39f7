package com.pelvalin.shoppingguide.ui.index.ddq.presenter;

import com.pelvalin.shoppingguide.ui.index.ddq.IndexDdqHostView;

public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    private IndexDdqHostView view;

    public IndexDdqPresenterImpl(IndexDdqHostView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        throw new UnsupportedOperationException("issue 6");
    }
}
