/*
 * Backs a goods grid that a presenter fills. It calls setNewData for a first page, addData for
 * each further page and setLoadStatus as loading moves on. The adapter keeps its own copy of the
 * goods, so every goods position is shifted by one for the header. Only the footer is redrawn when
 * the status changes. Header and footer always exist, so even an empty list has two rows. The
 * failed footer calls back into the presenter's onLoadMore. The sort bar in the header reports to
 * the presenter when it is a TodayCategoryPresenter.
 */
package com.pelvalin.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.model.GoodsNormalBean;
import com.pelvalin.shoppingguide.model.db.Today_Classify;
import com.pelvalin.shoppingguide.ui.index.home.presenter.TodayCategoryPresenter;
import com.pelvalin.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods list: a header row with the category name and, in a category list, its sort bar
 * (position 0), the goods cells (1 and up) and a footer row showing the load status (0 loading,
 * 2 no more, 3 idle, 4 failed: a tap loads again, 11 an empty page before the total). Header and
 * footer span the grid. Each row's content description is its position, so 0 marks the header
 * and 1 and up the goods.
 */
public class RecTodayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; only TYPE_GOODS takes a single grid span.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GOODS = 1;
    private static final int TYPE_FOOTER = 2;

    private final Activity activity;
    /**
     * Kept as the load-more interface and cast to TodayCategoryPresenter only where the header's
     * sort bar needs it.
     */
    private final OnLoadMoreListener presenter;
    private Today_Classify todayClassify;
    /**
     * The adapter's own list; the constructor and setNewData copy elements into it, so later
     * changes to a caller's list do not reach the grid.
     */
    private final List<GoodsNormalBean> goodsList = new ArrayList<>();
    /**
     * Starts at 3, whose footer text is empty, until a presenter reports loading.
     */
    private int loadStatus = 3;
    private CategoryItemClickListener listener;

    /**
     * presenter (may be null) loads the next page again when the failed footer is tapped; a
     * TodayCategoryPresenter also sorts through the header's bar; todayClassify (may be null) names
     * the header.
     */
    public RecTodayCategoryListAdapter(Activity activity, OnLoadMoreListener presenter, String tag,
                                       Today_Classify todayClassify, List<GoodsNormalBean> goodsList) {
        this.activity = activity;
        this.presenter = presenter;
        this.todayClassify = todayClassify;
        // Copies the initial goods; no notify call is needed because the adapter is not yet
        // attached.
        this.goodsList.addAll(goodsList);
    }

    /**
     * Replaces the category and every goods item, then redraws all rows, header and footer
     * included.
     */
    public void setNewData(Today_Classify todayClassify, List<GoodsNormalBean> goodsList) {
        this.todayClassify = todayClassify;
        this.goodsList.clear();
        this.goodsList.addAll(goodsList);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsNormalBean> goodsList) {
        // The first new row sits after the header and the existing goods: with 20 goods held, the
        // batch starts at position 21.
        int start = this.goodsList.size() + 1;
        this.goodsList.addAll(goodsList);
        // Here goodsList is the parameter, so the count is the batch size: 10 more after 20 fills
        // positions 21 to 30, and the footer moves to 31.
        notifyItemRangeInserted(start, goodsList.size());
    }

    public GoodsNormalBean getItem(int position) {
        // Valid only for goods positions 1 to size; the header (0) or the footer would fall
        // outside the list.
        return goodsList.get(position - 1);
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
        // The footer is always the last position, so only that row rebinds and shows the new
        // status text.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setOnItemClickListener(CategoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One header row plus one footer row around the goods.
        return goodsList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With 3 goods the count is 5: position 0 is the header, 1 to 3 are goods and 4 is the
        // footer.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_GOODS;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Spans are set only under a grid layout manager; with any other manager every row fills
        // the width anyway.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer take the full span count, so they stretch across the grid
                    // while goods take one cell each.
                    return getItemViewType(position) == TYPE_GOODS ? 1 : manager.getSpanCount();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Goods rows use the inflated cell layout; header and footer are built in code around a
        // centred TextView.
        if (viewType == TYPE_GOODS) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_goods_grid, parent, false);
        } else {
            TextView text = new TextView(activity);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setGravity(Gravity.CENTER);
            // 10 dp in pixels: at density 3 this gives 30 px on every side.
            int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            itemView = text;
            if (viewType == TYPE_HEADER) {
                // The header's sort bar under the name, the same as the list's floating bar.
                LinearLayout header = new LinearLayout(activity);
                header.setOrientation(LinearLayout.VERTICAL);
                header.setLayoutParams(text.getLayoutParams());
                header.addView(text);
                // The sort bar is added only for a TodayCategoryPresenter, so binding checks the
                // child count before casting to it.
                if (presenter instanceof TodayCategoryPresenter) {
                    GoodsListOrderByView orderBar = new GoodsListOrderByView(activity);
                    orderBar.setOnOrderSelectedListener((TodayCategoryPresenter) presenter);
                    header.addView(orderBar);
                }
                itemView = header;
            }
        }
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Set on every row kind on each bind, so a recycled view always carries its current
        // position.
        itemView.setContentDescription("" + position);
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            String name = todayClassify == null ? null : todayClassify.getName();
            LinearLayout header = (LinearLayout) itemView;
            ((TextView) header.getChildAt(0)).setText(name);
            // A second child exists only when the header was built with a sort bar, and that
            // happens only for a TodayCategoryPresenter; this is why the presenter cast is made
            // here.
            if (header.getChildCount() > 1) {
                ((GoodsListOrderByView) header.getChildAt(1)).setOrderBy(true, ((TodayCategoryPresenter) presenter).getOrderBy());
            }
            // A list keeps the room of a gone row, so a header without a name gets no height.
            itemView.getLayoutParams().height = TextUtils.isEmpty(name) ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (viewType == TYPE_FOOTER) {
            ((TextView) itemView).setText(loadStatusText());
            // Only the failed status reloads. Setting 0 first shows loading in the footer, and a
            // second tap before the answer arrives does nothing because the status is no longer 4.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadStatus == 4 && presenter != null) {
                        setLoadStatus(0);
                        presenter.onLoadMore();
                    }
                }
            });
        } else {
            // Shifts the position by one for the header, as getItem does.
            GoodsNormalBean goods = getItem(position);
            ((TextView) itemView.findViewById(R.id.tv_goods_name)).setText(goods.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_goods_price)).setText("¥" + goods.getPrice());
            ((TextView) itemView.findViewById(R.id.tv_goods_coupon_sales)).setText(
                    "券" + goods.getCoupon_value() + "元  已售" + goods.getSell_num());
            // The listener gets the adapter position at tap time, which still counts the header,
            // so a receiver must use getItem(position) to reach the goods.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Maps each status to the footer text: 2 and 11 share the same text, and 3 or any unlisted
     * value gives an empty footer.
     */
    private String loadStatusText() {
        switch (loadStatus) {
            case 0:
                return "加载中…";
            case 2:
            case 11:
                return "没有更多了";
            case 4:
                return "加载失败，点击重试";
            default:
                return "";
        }
    }

    /**
     * Receives the tapped view and its adapter position, header included.
     */
    public interface CategoryItemClickListener {
        void onItemClick(View v, int position);
    }
}
