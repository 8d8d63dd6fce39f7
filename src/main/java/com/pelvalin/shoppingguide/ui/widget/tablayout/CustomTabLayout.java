package com.pelvalin.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Scrollable row of text tabs bound to a ViewPager. */
public class CustomTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#FF4400");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final LinearLayout tabContainer;
    private float selectedSp = 16, normalSp = 14;
    private ViewPager viewPager;
    private ViewPager listenedPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedSp, float normalSp) {
        this.selectedSp = selectedSp;
        this.normalSp = normalSp;
        if (viewPager != null) selectTab(viewPager.getCurrentItem());
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        if (listenedPager != pager) {
            if (listenedPager != null) listenedPager.removeOnPageChangeListener(pageListener);
            pager.addOnPageChangeListener(pageListener);
            listenedPager = pager;
        }
        tabContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        selectTab(pager.getCurrentItem());
    }

    public int getTabCount() {
        return tabContainer.getChildCount();
    }

    public TextView getTabAt(int index) {
        return (TextView) tabContainer.getChildAt(index);
    }

    private void selectTab(int position) {
        for (int i = 0; i < getTabCount(); i++) {
            TextView tab = getTabAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedSp : normalSp);
        }
        final TextView selectedTab = getTabAt(position);
        if (selectedTab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
                }
            });
        }
    }
}
