/*
 * Drives the search screen through its view. onViewStart restores the history kept as JSON in
 * preferences. initSearchView wires the box, the related-word list and the search triggers, and it
 * must run before any typing because it creates relatedAdapter. loadSearchData requests hot words
 * and categories and shows them as tags. Each trigger calls view.searchKeyword. doSearch moves the
 * word to the front of the history, saves it and opens SearchResultActivity.
 */
package com.pelvalin.shoppingguide.presenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app811003.R;
import com.google.gson.Gson;
import com.pelvalin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalin.shoppingguide.model.db.Today_Classify;
import com.pelvalin.shoppingguide.model.response.ResponseData;
import com.pelvalin.shoppingguide.net.ApiClient;
import com.pelvalin.shoppingguide.net.ApiSigner;
import com.pelvalin.shoppingguide.presenter.fragment.contract.SearchPresenter;
import com.pelvalin.shoppingguide.ui.activity.SearchResultActivity;
import com.pelvalin.shoppingguide.ui.fragment.view.SearchFragmentView;
import com.pelvalin.shoppingguide.util.common.DensityUtil;
import com.pelvalin.shoppingguide.util.intent.JumpLauncher;
import com.pelvalin.shoppingguide.util.log.InputMethodUtil;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 搜索界面的presenter: hot words, categories and the kept history as tags, related words while
 * typing, and a search that opens SearchResultActivity.
 */
public class SearchFragmentPresenter implements SearchPresenter {

    /**
     * The history keeps at most this many words, newest first.
     */
    private static final int HISTORY_MAX = 10;

    private SearchFragmentView view;
    private Activity activity;
    private SharedPreferences prefs;
    /**
     * Newest first; replaced by the saved list in onViewStart.
     */
    private List<String> history = new ArrayList<>();
    /**
     * Backing list of relatedAdapter, so clear and addAll on the adapter change it.
     */
    private List<String> relatedWords = new ArrayList<>();
    /**
     * Created in initSearchView; loadRelatedWords uses it, so typing before that call would have
     * nothing to fill.
     */
    private ArrayAdapter<String> relatedAdapter;
    // The word last searched: searchKeyword puts it in the box, whose related words stay hidden.
    private String searchedWord = "";
    // The categories shown as tags, in their order.
    private List<Today_Classify> categories = new ArrayList<>();
    // A failed request leaves its part of the screen as it was.
    private final Action1<Throwable> printError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
        }
    };

    public SearchFragmentPresenter(SearchFragmentView view) {
        this.view = view;
        activity = view.getHostActivity();
        // Preferences file "search_history" holds the history as a JSON string array under
        // "history".
        prefs = activity.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    @Override
    public void onViewStart() {
        String saved = prefs.getString("history", null);
        // Arrays.asList is fixed-size, so the words are copied into an ArrayList that doSearch can
        // add to and remove from; nothing saved gives an empty history.
        history = saved == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(new Gson().fromJson(saved, String[].class)));
        showHistory();
    }

    @Override
    public void initSearchView() {
        // Present only when the screen was opened with a hot word; the hint prefers its describe
        // text.
        Goods_Search_Hot_New word = (Goods_Search_Hot_New) view.getIntent().getSerializableExtra("intent_search_data_from");
        if (word != null) {
            view.getSearchEditText().setHint(TextUtils.isEmpty(word.getDescribe()) ? word.getName() : word.getDescribe());
        }
        relatedAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, relatedWords);
        view.getRelativeWordList().setAdapter(relatedAdapter);
        view.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Tapping a related word searches exactly that word.
                view.searchKeyword(relatedAdapter.getItem(position));
            }
        });
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change after a search makes the box's words worth showing again.
                searchedWord = "";
                // Every change with text starts a request; answers for older text are dropped in
                // the callback.
                if (view.getKeyword().length() > 0) {
                    loadRelatedWords(view.getKeyword());
                } else {
                    // An emptied box hides the related list at once.
                    view.getRelativeWordLayout().setVisibility(View.GONE);
                }
            }
        });
        view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.searchKeyword(view.getKeyword());
            }
        });
        view.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    // Other editor actions go back to default handling.
                    return false;
                }
                // A key press comes here on key down and again on key up: only the down searches.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    view.searchKeyword(view.getKeyword());
                }
                // Consumes both the key down and the key up so neither reaches default handling.
                return true;
            }
        });
        // A word handed in with act 1 (a category's keyword jump) is searched at once.
        if (word != null && word.getAct() == 1) {
            // Runs after all listeners are set, so the box and the related list behave as for a
            // typed search.
            view.searchKeyword(word.getName());
        }
    }

    //请求联想词
    private void loadRelatedWords(final String keyword) {
        // Route and keyword are encoded here because the service sends values as given.
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiSigner.encode("search/related"));
        map.put("keyword", ApiSigner.encode(keyword));
        // The request runs on the io scheduler and the answer arrives on the main thread, where
        // the views can be touched.
        ApiClient.create("http://mapi.goods-api.example/")
                .getRelatedWords(ApiSigner.sign(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<String>>>() {
                    @Override
                    public void call(ResponseData<List<String>> response) {
                        // Only the answer for the box's current text counts, and not once that
                        // text has been searched.
                        if (view.getRelativeWordLayout() == null || !keyword.equals(view.getKeyword())
                                || keyword.equals(searchedWord) || response.getData() == null) {
                            // A stale, already searched or empty answer leaves the list as it is.
                            return;
                        }
                        // Replaces the old words rather than adding to them.
                        relatedAdapter.clear();
                        relatedAdapter.addAll(response.getData());
                        view.getRelativeWordLayout().setVisibility(View.VISIBLE);
                    }
                }, printError);
    }

    @Override
    public void loadSearchData() {
        // Two independent requests whose answers may arrive in either order; each fills only its
        // own tag section.
        Map<String, String> hotMap = new HashMap<>();
        hotMap.put("r", ApiSigner.encode("home/hot-words"));
        ApiClient.create("http://mapi.goods-api.example/")
                .getHotWords(ApiSigner.sign(hotMap, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ResponseData<List<Goods_Search_Hot_New>> response) {
                        List<String> names = new ArrayList<>();
                        for (Goods_Search_Hot_New word : response.getData()) {
                            names.add(word.getName());
                        }
                        // Names are shown in the server's order.
                        showTags(view.getHotTagLayout(), view.getHotListLayout(), names);
                    }
                }, printError);
        Map<String, String> classifyMap = new HashMap<>();
        classifyMap.put("r", ApiSigner.encode("home/today-classify"));
        ApiClient.create("http://mapi.goods-api.example/")
                .getTodayClassify(ApiSigner.sign(classifyMap, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Today_Classify>>>() {
                    @Override
                    public void call(ResponseData<List<Today_Classify>> response) {
                        List<String> names = new ArrayList<>();
                        // Kept in the same order as the names, so a tag position indexes this list
                        // in the click handler.
                        categories = response.getData();
                        for (Today_Classify classify : response.getData()) {
                            names.add(classify.getName());
                        }
                        showTags(view.getCategoryTagLayout(), view.getCategoryListLayout(), names);
                    }
                }, printError);
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the words, then saves the empty list, which also hides the history
                // section.
                history.clear();
                saveHistory();
            }
        });
        // Redraws the history, now that the clear listener is set.
        showHistory();
    }

    @Override
    public void doSearch(Goods_Search_Hot_New searchWord) {
        String keyword = searchWord.getName();
        // Marks the word so a related-word answer for it that arrives later is not shown.
        searchedWord = keyword;
        history.remove(keyword);
        // Removing first avoids duplicates: with [a, b, c], searching b gives [b, a, c].
        history.add(0, keyword);
        if (history.size() > HISTORY_MAX) {
            // Trims in place to the newest 10: an eleventh word drops the oldest.
            history.subList(HISTORY_MAX, history.size()).clear();
        }
        saveHistory();
        // Hides the related list and the keyboard before leaving, so neither remains when the user
        // comes back.
        view.getRelativeWordLayout().setVisibility(View.GONE);
        InputMethodUtil.hideSoftInput(view.getSearchEditText(), 0);
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra(SearchResultActivity.EXTRA_KEYWORD, keyword);
        activity.startActivity(intent);
    }

    private void saveHistory() {
        // apply writes in the background; the in-memory history is already current for
        // showHistory.
        prefs.edit().putString("history", new Gson().toJson(history)).apply();
        showHistory();
    }

    private void showHistory() {
        // Passes the live list; showTags copies it, so each later change needs another call to
        // show.
        showTags(view.getHistoryTagLayout(), view.getHistoryList(), history);
    }

    //以标签显示words，一个标签的点击搜索该词；没有词时隐藏整个区域
    private void showTags(TagFlowLayout tagLayout, View section, List<String> words) {
        // Without a tag layout from the view, nothing is shown or wired.
        if (tagLayout == null) {
            return;
        }
        // The whole section hides when there are no words.
        section.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        // Works on a copy, so later changes to the passed list do not alter the tags until the
        // next call.
        tagLayout.setAdapter(new TagAdapter<String>(new ArrayList<>(words)) {
            @Override
            public View getView(TagFlowLayout parent, int position, String word) {
                TextView tag = new TextView(activity);
                // At density 2, 6 dp is 12 px: padding 24 px across and 12 px down, corner radius
                // 48 px, and 12 px margins right and below.
                int padding = DensityUtil.dpToPx(activity, 6);
                tag.setPadding(2 * padding, padding, 2 * padding, padding);
                tag.setText(word);
                GradientDrawable background = new GradientDrawable();
                background.setColor(activity.getResources().getColor(R.color.color_line));
                background.setCornerRadius(4 * padding);
                tag.setBackground(background);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, padding, padding);
                tag.setLayoutParams(params);
                return tag;
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int position, TagFlowLayout parent) {
                // A category tag lists that category's goods, as a jump of type 3 does.
                if (parent == view.getCategoryTagLayout()) {
                    // The tag position indexes categories because the names were built from it in
                    // the same order.
                    Today_Classify classify = categories.get(position);
                    JumpLauncher.jump(activity, classify.getName(), 3, String.valueOf(classify.getCid()));
                    return true;
                }
                // History and hot-word tags search their own text.
                view.searchKeyword(((TextView) v).getText().toString());
                return true;
            }
        });
    }
}
