/*
 * Abstract base for tab item views: a FrameLayout that each subclass must extend with Checkable's
 * checked-state methods, built from a Context alone.
 */
package com.pelvalin.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabItemView extends FrameLayout implements Checkable{

    public TabItemView(Context context) {
        super(context);
    }
}
