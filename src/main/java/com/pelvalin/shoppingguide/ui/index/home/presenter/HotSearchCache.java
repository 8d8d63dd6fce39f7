/*
 * Loads and holds the home screen's data: the hot search words, the category list behind the tab
 * pager, and the current activity entrance. Each comes through a signed request run on an io
 * thread, with its answer handled on the main thread. The hot words and categories go into public
 * static lists that outlive any instance; the categories also feed TodayPagerAdapter and, through
 * it, the channel pop grid. loadChannelPop must run before loadPopGrid or a loadTabData success,
 * since only it creates popAdapter. toSearch and the title bar both use the last hot word with
 * assign 1.
 */
package com.pelvalin.shoppingguide.ui.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.dao.TodayClassifyDaoImpl;
import com.pelvalin.shoppingguide.dao.api.TodayClassifyDao;
import com.pelvalin.shoppingguide.model.ActivityEntranceBean;
import com.pelvalin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalin.shoppingguide.model.db.Today_Classify;
import com.pelvalin.shoppingguide.model.response.ResponseData;
import com.pelvalin.shoppingguide.net.ApiClient;
import com.pelvalin.shoppingguide.net.ApiSigner;
import com.pelvalin.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.pelvalin.shoppingguide.ui.activity.WebPageActivity;
import com.pelvalin.shoppingguide.ui.index.IndexActivity;
import com.pelvalin.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.pelvalin.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;
import com.pelvalin.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.pelvalin.shoppingguide.ui.index.home.TodayNewsView;
import com.pelvalin.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页的presenter: hot words, the category tabs and their pager, the channel pop and the activity
 * entrance. The lists are static so other screens read the last ones loaded.
 */
public class HotSearchCache {

    /**
     * Replaced as a whole on each answer, never changed in place; a null answer becomes an empty
     * list.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    /**
     * Replaced by each tab answer. TodayPagerAdapter reads it for its count, titles and ids, so
     * the pager must be notified after it changes.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private static final String BASE_URL = "http://mapi.goods-api.example/";

    private TodayNewsView view;
    private Activity activity;
    private TodayClassifyDao classifyDao = new TodayClassifyDaoImpl();
    private FragmentPagerAdapter pagerAdapter;
    private ArrayAdapter<CharSequence> popAdapter;

    public HotSearchCache(TodayNewsView view) {
        this.view = view;
        // The activity is taken once here and used for signing, for the pop adapter and for
        // starting screens.
        activity = view.getHostActivity();
    }

    /**
     * Each request's parameter map starts with the encoded route under r, and ApiSigner.sign then
     * works on that map.
     */
    private static Map<String, String> route(String route) {
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiSigner.encode(route));
        return map;
    }

    /**
     * The hot words; the one with assign 1 shows in the title bar.
     */
    public void loadHotSearch() {
        ApiClient.create(BASE_URL)
                .getHotWords(ApiSigner.sign(route("home/hot-words"), activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ResponseData<List<Goods_Search_Hot_New>> response) {
                        // A null data field leaves an empty list rather than null, so
                        // assignedHotSearch can iterate it.
                        hotSearchList = response.getData() != null ? response.getData() : new ArrayList<Goods_Search_Hot_New>();
                        Goods_Search_Hot_New hotSearch = assignedHotSearch();
                        // Without an assigned word, the title bar keeps its current text.
                        if (hotSearch != null) {
                            view.getHotSearchDesc().setText(hotSearch.getName());
                        }
                    }
                }, logError("loadHotSearch"));
    }

    /**
     * The category tabs: kept in todayClassifyList and the today_classify table, then the pager
     * holds the featured list at page 0 and one list per category after it.
     */
    public void loadTabData() {
        ApiClient.create(BASE_URL)
                .getTodayClassify(ApiSigner.sign(route("home/today-classify"), activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Today_Classify>>>() {
                    @Override
                    public void call(ResponseData<List<Today_Classify>> response) {
                        // When the view has no error layout, the answer is dropped and neither the
                        // cache nor the pager is touched.
                        if (view.getErrorReloadLayout() == null) {
                            return;
                        }
                        // The static list is replaced before the pager is touched, since
                        // TodayPagerAdapter reads it for every page.
                        todayClassifyList = response.getData();
                        classifyDao.delete(null);
                        for (Today_Classify classify : todayClassifyList) {
                            classifyDao.insert(classify);
                        }
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        // The first answer creates the adapter; later ones only notify it, and
                        // getItemPosition then moves each kept page to its category's new
                        // position.
                        if (pagerAdapter == null) {
                            pagerAdapter = new TodayPagerAdapter();
                            view.getViewPager().setAdapter(pagerAdapter);
                        } else {
                            pagerAdapter.notifyDataSetChanged();
                        }
                        // Bound on every answer, after the pager's adapter has been set or
                        // notified.
                        view.getTabLayout().setViewPager(view.getViewPager());
                        // The pop grid is rebuilt from the pager's titles, so this needs the
                        // popAdapter that loadChannelPop creates.
                        loadPopGrid();
                        // When the screen was opened from a push, the pushed page is opened once
                        // the pages exist.
                        if (IndexActivity.fromPush) {
                            IndexTodayNewsFragment.jumpToPushedPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("HotSearchCache_loadTabData--HTTP_ERROR-->" + throwable);
                        if (view.getErrorReloadLayout() == null) {
                            return;
                        }
                        // A failure shows the error layout even when pages from an earlier load
                        // are on screen.
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // All that the screen's start loads: hot word, tabs and pop grid, activity entrance.
                                loadHotSearch();
                                loadTabData();
                                loadActivityEntrance();
                            }
                        });
                    }
                });
    }

    /**
     * The channel pop's grid: one entry per pager page, so grid position i is page i.
     */
    public void loadChannelPop() {
        popAdapter = new ArrayAdapter<>(activity, R.layout.item_today_pop_grid, new ArrayList<CharSequence>());
        view.getGridView().setAdapter(popAdapter);
        loadPopGrid();
    }

    public void loadPopGrid() {
        popAdapter.clear();
        // With no pager adapter yet the grid stays empty; otherwise it gets one entry per page,
        // page 0 first. Two categories give three entries: the featured title, then both category
        // names.
        for (int i = 0; pagerAdapter != null && i < pagerAdapter.getCount(); i++) {
            popAdapter.add(pagerAdapter.getPageTitle(i));
        }
    }

    /**
     * The current activity: its floating entrance (a tap opens its page, the close button hides
     * it) and its web effect over the home screen. Without one neither shows.
     */
    public void loadActivityEntrance() {
        ApiClient.create(BASE_URL)
                .getActivityEntrance(ApiSigner.sign(route("home/activity"), activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<ActivityEntranceBean>>() {
                    @Override
                    public void call(ResponseData<ActivityEntranceBean> response) {
                        // A null entrance hides both the float view and the web effect.
                        final ActivityEntranceBean entrance = response.getData();
                        WebView webEffects = view.getFragment().getView().findViewById(R.id.web_wg_index_effects);
                        if (entrance == null) {
                            view.getDragFloatView().setVisibility(View.GONE);
                            webEffects.setVisibility(View.GONE);
                            return;
                        }
                        // The picture value goes into the image's content description; no image is
                        // loaded here.
                        view.getFloatContentImage().setContentDescription(entrance.getPic());
                        view.getDragFloatView().setVisibility(View.VISIBLE);
                        view.getDragFloatView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The captured entrance's url is resolved when the view is tapped.
                                WebPageActivity.start(activity, ApiClient.resolve(entrance.getUrl()));
                            }
                        });
                        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing only hides the float view; the next loadActivityEntrance
                                // shows it again if an activity exists.
                                view.getDragFloatView().setVisibility(View.GONE);
                            }
                        });
                        // With an entrance but no effect url, the web view keeps its previous
                        // visibility.
                        if (!TextUtils.isEmpty(entrance.getEffect_url())) {
                            webEffects.setVisibility(View.VISIBLE);
                            webEffects.loadUrl(ApiClient.resolve(entrance.getEffect_url()));
                        }
                    }
                }, logError("loadActivityEntrance"));
    }

    /**
     * Opens the search screen with the hot word, or a placeholder "搜索" entry when there is none.
     */
    public void toSearch() {
        Goods_Search_Hot_New hotSearch = assignedHotSearch();
        // A null or empty-named assigned word is replaced by a fixed placeholder with type 0 and
        // assign 1, so the search screen always gets an extra.
        if (hotSearch == null || TextUtils.isEmpty(hotSearch.getName())) {
            hotSearch = new Goods_Search_Hot_New();
            hotSearch.setDescribe("搜索");
            hotSearch.setName("搜索");
            hotSearch.setType(0);
            hotSearch.setAssign(1);
        }
        Intent intent = new Intent(activity, GoodsSearchProActivity.class);
        intent.putExtra("intent_search_data_from", hotSearch);
        activity.startActivity(intent);
    }

    private static Goods_Search_Hot_New assignedHotSearch() {
        Goods_Search_Hot_New assigned = null;
        // Scans the whole list, and the last entry with assign 1 wins: assigns 1,0,1 return the
        // third entry, and a list with none gives null.
        for (Goods_Search_Hot_New hotSearch : hotSearchList) {
            if (hotSearch.getAssign() == 1) {
                assigned = hotSearch;
            }
        }
        return assigned;
    }

    /**
     * Failures of the hot words and activity entrance requests are only logged, and the screen
     * keeps what it had.
     */
    private static Action1<Throwable> logError(final String what) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.error("HotSearchCache_" + what + "--HTTP_ERROR-->" + throwable);
            }
        };
    }

    /**
     * Page 0 the featured list, page i the category todayClassifyList.get(i - 1). Pages are kept by
     * cid (0 the featured list), so after a reload each page moves with its category.
     */
    private class TodayPagerAdapter extends FragmentPagerAdapter {

        TodayPagerAdapter() {
            // Pages live in the host fragment's child fragment manager.
            super(view.getFragment().getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Page 0 is built from the host fragment, not from a category.
                return IndexTodayNewsArrivalFragment.newInstance("精选", view.getFragment());
            }
            // The index is position - 1 because page 0 is not in the list, so page 2 shows the
            // second category.
            Today_Classify classify = todayClassifyList.get(position - 1);
            return IndexTodayCategoryFragment.newInstance(classify.getName(), classify.getCid());
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter finds existing fragments by this id, so a page keeps its
            // fragment while its cid stays in the list. For cids 5 and 9 the ids are 0, 5 and 9.
            return position == 0 ? 0 : todayClassifyList.get(position - 1).getCid();
        }

        @Override
        public int getItemPosition(Object object) {
            // The fragment's cid is read from its arguments as text; a fragment without that key
            // reads as "0" and so matches the featured page.
            String cid = ((Fragment) object).getArguments().getString("categoryLevel2Str", "0");
            for (int i = 0; i < getCount(); i++) {
                // The comparison is done as text, so cid 9 matches the argument "9". If cids 5, 9
                // are reloaded as 9, 5, the fragment holding "9" moves from page 2 to page 1.
                if (cid.equals("" + getItemId(i))) {
                    return i;
                }
            }
            // A cid that is no longer in the list makes the pager drop that fragment.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // One more than the number of categories, for the featured page, so an empty list
            // still gives one page.
            return todayClassifyList.size() + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "精选" : todayClassifyList.get(position - 1).getName();
        }
    }
}
