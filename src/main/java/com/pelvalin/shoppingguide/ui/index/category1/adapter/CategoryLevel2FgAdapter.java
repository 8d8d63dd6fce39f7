/*
 * Turns a list of CategoryLevel2Base pages into pager fragments, and each fragment shows its
 * CategoryLevel2 items in a RecyclerView grid. The pager adapter hands a page's item list to a new
 * PageFragment, which builds the grid and passes the same list to ItemAdapter. Because the span
 * lookup and the view types both read that one list, they line up by position. setData swaps the
 * whole list, and every page is rebuilt because getItemPosition never keeps one.
 */
package com.pelvalin.shoppingguide.ui.index.category1.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.pelvalin.shoppingguide.ui.index.category.util.ScreenUtils;
import com.pelvalin.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.pelvalin.shoppingguide.util.intent.JumpLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per level-1 class: its items in a three-column grid, the title (item_type 4) and the
 * banner (2) across the row, each sub class (1) in a cell.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    /**
     * Grid width in cells; any item that is not a cell spans all of it and so takes a full row.
     */
    private static final int COLUMNS = 3;

    /**
     * Kept as the caller's list, not a copy; getItem and getCount read it each time they run.
     */
    private List<CategoryLevel2Base> data;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> data) {
        super(fm);
        this.data = data;
    }

    /** Replaces the pages. */
    public void setData(List<CategoryLevel2Base> data) {
        this.data = data;
        // All pages are dropped and recreated here, because getItemPosition answers POSITION_NONE
        // for every one.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        PageFragment page = new PageFragment();
        // The page gets the level-1 class's own list right after construction, before its
        // onCreateView reads it.
        page.items = data.get(position).getCategoryLevel2();
        return page;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every fragment makes notifyDataSetChanged destroy and recreate all
        // pages, so each page picks up the new list.
        return POSITION_NONE;
    }

    public static class PageFragment extends Fragment {

        /**
         * Empty until getItem fills it; the span lookup and ItemAdapter both index into this same
         * list.
         */
        List<CategoryLevel2> items = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView list = new RecyclerView(getActivity());
            GridLayoutManager manager = new GridLayoutManager(getActivity(), COLUMNS);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Only sub classes (item_type 1) take one cell, while titles and banners take
                    // all 3. For types 4,1,1,1,1,2 the rows are: the title; three sub classes; one
                    // sub class alone; the banner.
                    return items.get(position).getItem_type() == 1 ? 1 : COLUMNS;
                }
            });
            list.setLayoutManager(manager);
            list.setAdapter(new ItemAdapter(items));
            return list;
        }
    }

    static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<CategoryLevel2> items;

        ItemAdapter(List<CategoryLevel2> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the item_type itself, so onCreateViewHolder branches on 2, on 4 and
            // on everything else.
            return items.get(position).getItem_type();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            int height;
            if (viewType == 2) {
                // The banner picture: a plain placeholder.
                view = new View(parent.getContext());
                view.setBackgroundResource(R.drawable.shape_placeholder);
                height = 90;
            } else {
                TextView text = new TextView(parent.getContext());
                // Titles sit left-aligned with 10dp of left padding and larger text; sub class
                // cells are centred.
                text.setGravity(viewType == 4 ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
                text.setPadding(viewType == 4 ? ScreenUtils.dpToPx(10) : 0, 0, 0, 0);
                text.setTextSize(viewType == 4 ? 15 : 13);
                text.setTextColor(parent.getResources().getColor(R.color.color_text_gray));
                view = text;
                // Heights are in dp (title 40, sub class 60, banner 90) and are converted to
                // pixels below.
                height = viewType == 4 ? 40 : 60;
            }
            // Fills the width of the cell or row the grid gives it, at the chosen height.
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(height)));
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; binding
            // works on itemView directly.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CategoryLevel2 item = items.get(position);
            // Only TextView items carry a title; the banner view has no text.
            if (holder.itemView instanceof TextView) {
                ((TextView) holder.itemView).setText(item.getTitle());
            }
            // Titles get no click listener. Since the view type is the item_type, a title holder
            // is only reused for titles, so none keeps a listener from an earlier bind.
            if (item.getItem_type() != 4) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this bind's item; a later bind sets a new listener
                        // that replaces it.
                        JumpLauncher.jump(v.getContext(), item.getTitle(), item.getJump_type(), item.getJump_value());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
