package com.pelvalin.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app811003.R;

/**
 * A tab of VerticalTabLayout: its title centred; the checked tab has a white background and the
 * selected text colour, the others a grey background.
 */
public class TabView extends TabItemView {

    private final TextView titleView;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(14);
        titleView.setTextColor(getResources().getColorStateList(R.color.color_bottom_tab));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setChecked(false);
    }

    public TabView setTab(TabItem tab) {
        titleView.setText(tab.getTitle());
        return this;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Selection reaches the title, whose colour list follows it.
        setSelected(checked);
        setBackgroundResource(checked ? R.color.color_white : R.color.color_line);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public static class TabItem {

        private final String title;

        public TabItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /** A tab's badge; the category tabs show none. */
    public static class TabBadge {
    }
}
