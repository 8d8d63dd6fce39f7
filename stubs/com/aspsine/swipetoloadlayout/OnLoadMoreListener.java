// Stand-in for the com.aspsine SwipeToLoadLayout library: callback for loading more items.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
