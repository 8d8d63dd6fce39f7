package com.pelvalin.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelvalin.shoppingguide.model.GoodsNormalBean;
import com.pelvalin.shoppingguide.model.db.Today_Classify;
import com.pelvalin.shoppingguide.ui.index.home.presenter.TodayCategoryPresenter;

import java.util.List;

public class RecTodayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RecTodayCategoryListAdapter(Activity activity, TodayCategoryPresenter presenter, String tag,
                                       Today_Classify todayClassify, List<GoodsNormalBean> goodsList) {
        throw new UnsupportedOperationException("issue 4");
    }

    public void setNewData(Today_Classify todayClassify, List<GoodsNormalBean> goodsList) {
        throw new UnsupportedOperationException("issue 4");
    }

    public void addData(List<GoodsNormalBean> goodsList) {
        throw new UnsupportedOperationException("issue 4");
    }

    public GoodsNormalBean getItem(int position) {
        throw new UnsupportedOperationException("issue 4");
    }

    public void setLoadStatus(int loadStatus) {
        throw new UnsupportedOperationException("issue 4");
    }

    public int getLoadStatus() {
        throw new UnsupportedOperationException("issue 4");
    }

    public void setOnItemClickListener(CategoryItemClickListener listener) {
        throw new UnsupportedOperationException("issue 4");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("issue 4");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        throw new UnsupportedOperationException("issue 4");
    }

    @Override
    public int getItemCount() {
        throw new UnsupportedOperationException("issue 4");
    }

    public interface CategoryItemClickListener {
        void onItemClick(View v, int position);
    }
}
