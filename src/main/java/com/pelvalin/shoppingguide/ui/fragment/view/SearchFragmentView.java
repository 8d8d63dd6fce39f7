/*
 * Gives the search presenter the fragment's host activity and intent, its widgets for hot words,
 * categories, history, related words and the header, and the current keyword. The presenter fills
 * and wires those views through this interface and runs a search through searchKeyword.
 */
package com.pelvalin.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvalin.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Views and actions the search screen hands to its presenter.
 */
public interface SearchFragmentView {

    Activity getHostActivity();

    Intent getIntent();

    CleanableEditText getSearchEditText();

    LinearLayout getHistoryList();

    TagFlowLayout getHotTagLayout();

    TagFlowLayout getCategoryTagLayout();

    TagFlowLayout getHistoryTagLayout();

    LinearLayout getClearHistoryLayout();

    RelativeLayout getRelativeWordLayout();

    LinearLayout getSearchTvBackLayout();

    ListView getRelativeWordList();

    TextView getKeywordTextView();

    LinearLayout getRightIconLayout();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();

    String getKeyword();

    /**
     * The one action the presenter calls back on the screen; the other methods only hand over
     * views or values.
     */
    void searchKeyword(String keyword);
}
