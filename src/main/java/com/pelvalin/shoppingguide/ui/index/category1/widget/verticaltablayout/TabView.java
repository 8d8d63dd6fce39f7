package com.pelvalin.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;

public class TabView extends TabItemView {

    public TabView(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        throw new UnsupportedOperationException("issue 5");
    }

    @Override
    public boolean isChecked() {
        throw new UnsupportedOperationException("issue 5");
    }

    @Override
    public void toggle() {
        throw new UnsupportedOperationException("issue 5");
    }

    public static class TabItem {
    }

    public static class TabBadge {
    }
}
