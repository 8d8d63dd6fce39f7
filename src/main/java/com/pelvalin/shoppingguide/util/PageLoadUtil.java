package com.pelvalin.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The float button of the goods lists: the current position over the total while the list
 * scrolls, a to-top button when it rests.
 */
public class PageLoadUtil {

    /**
     * Shows position + 1 of total, and the float button once the position is past showAfter (the
     * first screenful); a tap on the to-top layout scrolls the list back to the top.
     */
    public static void updateFloatBtnNum(int position, String total, int showAfter, RelativeLayout floatBtn,
                                         TextView currentText, TextView totalText, LinearLayout toTopLayout,
                                         final RecyclerView recyclerView) {
        int current = position + 1;
        // At a list's end the last visible row is its footer: the number stops at the total.
        if (total != null && total.matches("\\d+")) {
            current = Math.min(current, Integer.parseInt(total));
        }
        currentText.setText("" + current);
        totalText.setText(total);
        floatBtn.setVisibility(position >= showAfter ? View.VISIBLE : View.GONE);
        toTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * The number while the list scrolls, the to-top button when it is idle.
     */
    public static void updateFloatBtnState(int state, LinearLayout numLayout, LinearLayout toTopLayout) {
        boolean idle = state == RecyclerView.SCROLL_STATE_IDLE;
        numLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
        toTopLayout.setVisibility(idle ? View.VISIBLE : View.GONE);
    }
}
