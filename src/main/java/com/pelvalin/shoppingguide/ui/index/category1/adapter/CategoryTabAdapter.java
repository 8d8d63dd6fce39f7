package com.pelvalin.shoppingguide.ui.index.category1.adapter;

import android.app.Activity;

import com.pelvalin.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.pelvalin.shoppingguide.ui.index.category1.widget.verticaltablayout.TabView;
import com.pelvalin.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabAdapter;

import java.util.List;

/**
 * One tab per level-1 class, titled with its name. Tabs take the layout's tab height, sit edge to
 * edge and carry no badge.
 */
public class CategoryTabAdapter implements VerticalTabAdapter {

    private Activity activity;
    private List<CategoryLevel1> data;

    public CategoryTabAdapter(Activity activity, List<CategoryLevel1> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemHeight(int position) {
        return 0;
    }

    @Override
    public int getTabSpan(int position) {
        return 0;
    }

    @Override
    public TabView.TabItem getTab(int position) {
        return new TabView.TabItem(data.get(position).getTitle());
    }

    @Override
    public TabView.TabBadge getBadge(int position) {
        return null;
    }
}
