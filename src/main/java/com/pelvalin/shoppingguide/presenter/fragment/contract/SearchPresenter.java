package com.pelvalin.shoppingguide.presenter.fragment.contract;

import com.pelvalin.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * The search screen: hot words, categories, history, related words and results.
 */
public interface SearchPresenter {

    void onViewStart();

    void initSearchView();

    void loadSearchData();

    void doSearch(Goods_Search_Hot_New searchWord);
}
