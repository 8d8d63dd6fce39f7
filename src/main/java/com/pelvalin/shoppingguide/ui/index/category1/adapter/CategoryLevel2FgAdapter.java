package com.pelvalin.shoppingguide.ui.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelvalin.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;

import java.util.List;

public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    private List<CategoryLevel2Base> data;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> data) {
        super(fm);
        this.data = data;
    }

    public void setData(List<CategoryLevel2Base> data) {
        throw new UnsupportedOperationException("issue 5");
    }

    @Override
    public Fragment getItem(int position) {
        throw new UnsupportedOperationException("issue 5");
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
