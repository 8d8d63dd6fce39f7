package com.pelvalin.shoppingguide.presenter.fragment;

import com.pelvalin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalin.shoppingguide.presenter.fragment.contract.SearchPresenter;
import com.pelvalin.shoppingguide.ui.fragment.view.SearchFragmentView;

public class SearchFragmentPresenter implements SearchPresenter {

    private SearchFragmentView view;

    public SearchFragmentPresenter(SearchFragmentView view) {
        this.view = view;
    }

    @Override
    public void onViewStart() {
        throw new UnsupportedOperationException("issue 8");
    }

    @Override
    public void initSearchView() {
        throw new UnsupportedOperationException("issue 8");
    }

    @Override
    public void loadSearchData() {
        throw new UnsupportedOperationException("issue 8");
    }

    @Override
    public void doSearch(Goods_Search_Hot_New searchWord) {
        throw new UnsupportedOperationException("issue 8");
    }
}
