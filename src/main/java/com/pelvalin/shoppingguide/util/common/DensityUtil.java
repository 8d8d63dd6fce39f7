/*
 * Converts between dp and px with the display density, rounding to the nearest whole pixel.
 */
package com.pelvalin.shoppingguide.util.common;

import android.content.Context;

/**
 * dp / px conversions with the device density.
 */
public class DensityUtil {

    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 before the int cast rounds non-negative values: 3 dp at density 1.5 gives 4.5
        // + 0.5, so 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int px2dp(Context context, double px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5);
    }
}
