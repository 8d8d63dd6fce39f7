package com.pelvalin.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VerticalTabLayout extends ScrollView {

    public VerticalTabLayout(Context context) {
        super(context);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabHeight(int height) {
        throw new UnsupportedOperationException("issue 5");
    }

    public void setTabAdapter(VerticalTabAdapter adapter) {
        throw new UnsupportedOperationException("issue 5");
    }

    public void setTabSelected(int position) {
        throw new UnsupportedOperationException("issue 5");
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        throw new UnsupportedOperationException("issue 5");
    }

    public interface OnTabSelectedListener {

        void onTabSelected(TabItemView tab, int position);

        void onTabReselected(TabItemView tab, int position);
    }
}
