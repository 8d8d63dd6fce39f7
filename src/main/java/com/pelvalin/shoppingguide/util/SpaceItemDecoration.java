package com.pelvalin.shoppingguide.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvalin.shoppingguide.util.common.DensityUtil;

/**
 * Even spacing between list items: the two-column grids (list types 10001 featured, 10005
 * category) get half the space at their outer sides and the whole below; the single column list (10018)
 * the space below each item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int listType;
    private final int space;

    public SpaceItemDecoration(Context context, int listType, int spaceDp) {
        this.listType = listType;
        this.space = DensityUtil.dpToPx(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (listType != 10018) {
            // The two columns meet at the list's middle, where the sort bar looks for a cell.
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            outRect.left = params.getSpanIndex() == 0 ? space / 2 : 0;
            outRect.right = params.getSpanIndex() + params.getSpanSize() == 2 ? space / 2 : 0;
        }
        outRect.bottom = space;
    }
}
