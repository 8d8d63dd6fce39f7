package com.pelvalin.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvalin.shoppingguide.util.common.DensityUtil;

import java.util.List;

/**
 * A horizontal strip of titles (e.g. a round's time and state), the selected one marked; a tap on
 * an item is reported to the listener.
 */
public class RecyclerIndicatorView extends RecyclerView {

    public interface OnIndicatorClickListener {
        void onIndicatorClick(int position);
    }

    private int selectedPosition;

    public RecyclerIndicatorView(Context context) {
        super(context);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(final List<String> titles, final OnIndicatorClickListener listener) {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                text.setLayoutParams(new LayoutParams(DensityUtil.dpToPx(parent.getContext(), 80), LayoutParams.MATCH_PARENT));
                text.setGravity(Gravity.CENTER);
                return new ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                TextView text = (TextView) holder.itemView;
                text.setText(titles.get(position));
                text.setSelected(position == selectedPosition);
                text.setTextColor(position == selectedPosition ? Color.WHITE : Color.DKGRAY);
                text.setBackgroundColor(position == selectedPosition ? Color.RED : Color.TRANSPARENT);
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onIndicatorClick(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        });
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        getAdapter().notifyDataSetChanged();
        scrollToPosition(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
