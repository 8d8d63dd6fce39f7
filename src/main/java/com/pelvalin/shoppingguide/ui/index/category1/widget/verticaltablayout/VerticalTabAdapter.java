/*
 * Supplies a vertical tab layout with its item count and, for each position, a height, span, tab
 * and badge.
 */
package com.pelvalin.shoppingguide.ui.index.category1.widget.verticaltablayout;

public interface VerticalTabAdapter {

    int getCount();
    int getItemHeight(int position);
    int getTabSpan(int position);
    TabView.TabItem getTab(int position);
    TabView.TabBadge getBadge(int position);

}
