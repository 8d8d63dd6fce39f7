package com.pelvalin.shoppingguide.ui.index.personal.presenter;

import com.pelvalin.shoppingguide.ui.index.personal.IndexPersonalView;

public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
        throw new UnsupportedOperationException("issue 9");
    }

    @Override
    public void loadData() {
        throw new UnsupportedOperationException("issue 9");
    }

    @Override
    public void openPersonalPage(int page) {
        throw new UnsupportedOperationException("issue 9");
    }

    @Override
    public void openTradePage(int page) {
        throw new UnsupportedOperationException("issue 9");
    }

    @Override
    public void clearCache() {
        throw new UnsupportedOperationException("issue 9");
    }

    @Override
    public void shareApp() {
        throw new UnsupportedOperationException("issue 9");
    }

    @Override
    public void checkUpdateOld() {
        throw new UnsupportedOperationException("issue 9");
    }

    @Override
    public void checkUpdatePro() {
        throw new UnsupportedOperationException("issue 9");
    }
}
