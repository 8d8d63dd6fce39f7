/*
 * Shows the goods of one rush-buy round as a list of rows. The caller hands in the goods list and
 * a click listener. Each bound row writes its texts from one GoodsNormalBean and reports a tap as
 * the row's position in that list.
 */
package com.pelvalin.shoppingguide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * The goods of one rush-buy round, one per row: picture, title, price, coupon value, sold count.
 */
public class RecDdqGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's list is what is shown; the caller must notify
     * the adapter after changing it.
     */
    private final List<GoodsNormalBean> goodsList;
    private final OnItemClickListener listener;

    public RecDdqGoodsListAdapter(List<GoodsNormalBean> goodsList, OnItemClickListener listener) {
        this.goodsList = goodsList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row; its views
        // are looked up again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ddq_goods, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Position maps straight to the list index, as there is no header or footer row here.
        GoodsNormalBean goods = goodsList.get(position);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.tv_ddq_goods_title)).setText(goods.getTitle());
        ((TextView) item.findViewById(R.id.tv_ddq_goods_price)).setText("¥" + goods.getPrice());
        ((TextView) item.findViewById(R.id.tv_ddq_goods_coupon)).setText("券 " + goods.getCoupon_value() + "元");
        ((TextView) item.findViewById(R.id.tv_ddq_goods_sell_num)).setText("已抢 " + goods.getSell_num() + "件");
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, not the bind-time position, so the index stays
                // right after rows have moved since the last bind.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count equals the goods count; an empty list shows no rows at all.
        return goodsList.size();
    }
}
