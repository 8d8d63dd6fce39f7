package com.pelvalin.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scrolling column of TabView tabs built from a VerticalTabAdapter. A tap checks its tab and
 * tells the listener; setTabSelected checks a tab without telling it, so a pager following the
 * listener can call it back without a loop.
 */
public class VerticalTabLayout extends ScrollView {

    private final LinearLayout tabStrip;
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int selected = -1;
    private OnTabSelectedListener listener;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Height of tabs whose adapter gives no height of its own. */
    public void setTabHeight(int height) {
        tabHeight = height;
    }

    /** Replaces all tabs, the first one checked. */
    public void setTabAdapter(VerticalTabAdapter adapter) {
        tabStrip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final TabView tab = new TabView(getContext()).setTab(adapter.getTab(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selected) {
                        if (listener != null) {
                            listener.onTabReselected(tab, position);
                        }
                        return;
                    }
                    setTabSelected(position);
                    if (listener != null) {
                        listener.onTabSelected(tab, position);
                    }
                }
            });
            int height = adapter.getItemHeight(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height > 0 ? height : tabHeight);
            // The span is the space above the tab.
            params.topMargin = adapter.getTabSpan(i);
            tabStrip.addView(tab, params);
        }
        setTabSelected(0);
    }

    /** Checks the tab at position and scrolls it into the middle; no listener is told. */
    public void setTabSelected(int position) {
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            getTabAt(i).setChecked(i == position);
        }
        View tab = tabStrip.getChildAt(position);
        smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public TabView getTabAt(int position) {
        return (TabView) tabStrip.getChildAt(position);
    }

    public interface OnTabSelectedListener {

        void onTabSelected(TabItemView tab, int position);

        void onTabReselected(TabItemView tab, int position);
    }
}
