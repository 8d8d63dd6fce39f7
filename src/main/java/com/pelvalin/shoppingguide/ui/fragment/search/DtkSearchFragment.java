/*
 * Hosts the search screen: it owns the bound views and lifecycle, while a SearchPresenter fills
 * and drives those views through the SearchFragmentView getters. initPresenter creates the
 * presenter, and onStart, loadData and searchKeyword all use it, so it has to be created before
 * any of them run. The first load happens once, after the fragment is both visible and prepared,
 * through the loadData guard. searchKeyword puts a word into both keyword views and hands a
 * Goods_Search_Hot_New record to the presenter.
 */
package com.pelvalin.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalin.shoppingguide.presenter.fragment.SearchFragmentPresenter;
import com.pelvalin.shoppingguide.presenter.fragment.contract.SearchPresenter;
import com.pelvalin.shoppingguide.ui.fragment.view.SearchFragmentView;
import com.pelvalin.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalin.shoppingguide.ui.widget.CleanableEditText;
import com.pelvalin.shoppingguide.util.log.InputMethodUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements OnLoadMoreListener, OnItemClickListener, SearchFragmentView {
    /**
     * Used as the page name passed to StatAgent.onPageStart on every resume.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();

    /**
     * Bound fields are not private so the binder can assign them; all are null before onCreateView
     * binds them and again after onDestroyView.
     */
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    /**
     * One-shot guard for loadData; nothing in this class resets it, so a view recreated for the
     * same instance does not reload the data.
     */
    private boolean hasLoadedData = false;
    private SearchPresenter presenter;

    /*   search_history begin  */
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    /**
     * 搜索
     */
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    /**
     * 分类筛选
     */
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;

    /**
     * 历史搜索
     */
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    /**
     * 清空历史
     */
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    /*   search_history end  */


    public static DtkSearchFragment newInstance(String category_tag) {
        // The tag is stored under the key "category_tag"; this class never reads it back itself.
        Bundle args = new Bundle();
        args.putString("category_tag", category_tag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned root
        // itself.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, unlike loadData, which the presenter receives only once.
        presenter.onViewStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is started on every resume, while the matching onPageEnd is sent from
        // onInvisible only when statEnabled is set.
        StatAgent.onPageStart(TAG);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The call is made only when statEnabled is set.
        if (statEnabled) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound fields once the view hierarchy is gone, so later getter calls return
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens here, before the view is returned, so fields are filled as soon as the
        // root exists.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Loads the search data once, as soon as the fragment is visible and its view is ready.
     */
    @Override
    protected void loadData() {
        // Example: if the fragment becomes visible before initViews runs, isPrepared is false and
        // this returns; initViews then sets isPrepared and calls again, and the load proceeds.
        if (!isVisible || !isPrepared || hasLoadedData) {
            return;
        }
        // The search view is set up before the data load so loaded data has its views ready.
        presenter.initSearchView();
        presenter.loadSearchData();
        // The flag is set only after both presenter calls return, so if either throws, a later
        // call tries again.
        hasLoadedData = true;
    }

    @Override
    protected void initViews() {
        // Back hides the soft keyboard from the keyword field, then finishes the whole host
        // activity, not just this fragment.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSearchKeyword != null) {
                    InputMethodUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        // isPrepared is set after the listener is attached, then loadData is called at once to
        // cover the case where visibility came first.
        isPrepared = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void initPresenter() {
        // The presenter keeps this fragment as its SearchFragmentView and reaches the views
        // through the getters below.
        presenter = new SearchFragmentPresenter(this);
    }

    public String getKeyword() {
        if (edtSearchKeyword != null) {
            // Surrounding whitespace is trimmed, e.g. "  shoes " gives "shoes"; before binding or
            // after unbinding the result is "".
            return edtSearchKeyword.getText().toString().trim();
        } else {
            return "";
        }
    }

    public void searchKeyword(String keyword) {
        // null or "" returns without searching; a whitespace-only word such as " " passes and is
        // searched as is.
        if (keyword == null || keyword.equals("") || keyword.length() <= 0) {
            return;
        }
        // act is set to 1, and the keyword fills both name and describe.
        Goods_Search_Hot_New searchWord = new Goods_Search_Hot_New();
        searchWord.setAct(1);
        searchWord.setName(keyword);
        searchWord.setDescribe(keyword);
        // The keyword is shown in both the edit field and the text view; with "tea", the cursor is
        // placed at index 3, after the last character.
        edtSearchKeyword.setText(keyword);
        tvSearchKeyword.setText(keyword);
        edtSearchKeyword.setSelection(keyword.length());
        presenter.doSearch(searchWord);
    }


    @Override
    public Activity getHostActivity() {
        // Returns the activity field held by the base fragment; it is only meaningful while the
        // fragment is attached.
        return activity;
    }

    @Override
    public Intent getIntent() {
        // Reads the host activity's intent, so this requires the fragment to be attached.
        return activity.getIntent();
    }

    @Override
    public CleanableEditText getSearchEditText() {
        // This getter and the ones below return the bound views as they are, null outside the
        // onCreateView to onDestroyView window.
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getHistoryList() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotTagLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryTagLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryTagLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public LinearLayout getSearchTvBackLayout() {
        return linearSearchTvBac;
    }

    @Override
    public ListView getRelativeWordList() {
        return list_relative_search_word;
    }

    @Override
    public TextView getKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }
}
