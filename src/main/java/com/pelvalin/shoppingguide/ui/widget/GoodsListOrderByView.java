/*
 * The bar shows four equal-width labels, 40dp tall, and orderBy holds the chosen key, always one
 * of KEYS. A tap on another label marks it and tells the listener. setOrderBy marks a key without
 * telling the listener and can hide the bar. mark falls back to the first key for any key it does
 * not know.
 */
package com.pelvalin.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Sort bar of a goods list: one label per sort key, the selected one highlighted. */
public class GoodsListOrderByView extends LinearLayout {

    private static final String[] KEYS = {"average", "sell_num", "price", "new"};
    private static final String[] LABELS = {"综合", "销量", "价格", "最新"};
    private static final int COLOR_SELECTED = Color.parseColor("#FF4400");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final TextView[] labels = new TextView[KEYS.length];
    /**
     * Starts at "average", which mark also uses as its fallback.
     */
    private String orderBy = KEYS[0];
    private OrderBySelectListener listener;

    public interface OrderBySelectListener {
        void onOrderSelected(String orderBy);
    }

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int height = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setGravity(Gravity.CENTER);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the label already chosen does nothing, so the listener is not told
                    // twice.
                    if (key.equals(orderBy)) return;
                    mark(key);
                    if (listener != null) listener.onOrderSelected(key);
                }
            });
            // Width 0 with weight 1 gives each label a quarter of the bar.
            addView(label, new LayoutParams(0, height, 1));
            labels[i] = label;
        }
        mark(orderBy);
    }

    /**
     * The listener is not called, so a caller can restore a sort without starting a load.
     */
    public void setOrderBy(boolean show, String key) {
        setVisibility(show ? VISIBLE : GONE);
        mark(key);
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOnOrderSelectedListener(OrderBySelectListener l) {
        listener = l;
    }

    /**
     * A null, empty or unknown key selects "average": setOrderBy(true, "hot") highlights the first
     * label.
     */
    private void mark(String key) {
        orderBy = KEYS[0];
        for (String k : KEYS) {
            if (!TextUtils.isEmpty(key) && k.equals(key)) orderBy = k;
        }
        for (int i = 0; i < KEYS.length; i++) {
            // Every label is recoloured, so exactly one is highlighted.
            labels[i].setTextColor(KEYS[i].equals(orderBy) ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
