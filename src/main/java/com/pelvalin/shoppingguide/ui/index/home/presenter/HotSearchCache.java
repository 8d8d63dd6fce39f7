package com.pelvalin.shoppingguide.ui.index.home.presenter;

import com.pelvalin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalin.shoppingguide.model.db.Today_Classify;
import com.pelvalin.shoppingguide.ui.index.home.TodayNewsView;

import java.util.ArrayList;
import java.util.List;

public class HotSearchCache {

    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private TodayNewsView view;

    public HotSearchCache(TodayNewsView view) {
        this.view = view;
    }

    public void loadHotSearch() {
        throw new UnsupportedOperationException("issue 3");
    }

    public void loadTabData() {
        throw new UnsupportedOperationException("issue 3");
    }

    public void loadChannelPop() {
        throw new UnsupportedOperationException("issue 3");
    }

    public void loadActivityEntrance() {
        throw new UnsupportedOperationException("issue 3");
    }

    public void loadPopGrid() {
        throw new UnsupportedOperationException("issue 3");
    }

    public void toSearch() {
        throw new UnsupportedOperationException("issue 3");
    }
}
