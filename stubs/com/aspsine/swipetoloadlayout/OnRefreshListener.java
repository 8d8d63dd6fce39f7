// Stand-in for the com.aspsine SwipeToLoadLayout library: callback for a pull-to-refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
