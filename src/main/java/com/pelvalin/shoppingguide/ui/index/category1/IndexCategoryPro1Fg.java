/*
 * Shows a two-level category browser: a vertical tab strip of top-level categories kept in step
 * with a vertical pager of subcategory pages, plus a search bar showing a hot keyword.
 * initRootView inflates the layout, stores the tab strip, pager and activity in static fields, and
 * calls loadData. loadData refreshes the keyword and, while the pager has no adapter, calls
 * loadCategories. loadCategories installs an empty adapter, fetches the category tree off the main
 * thread, and turns each entry into one tab and one page for setTabs and setSubCategories. A
 * failed load shows a reload panel whose button repeats the load, and pull-to-refresh also
 * reloads.
 */
package com.pelvalin.shoppingguide.ui.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalin.shoppingguide.net.ApiClient;
import com.pelvalin.shoppingguide.net.ApiSigner;
import com.pelvalin.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.pelvalin.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalin.shoppingguide.ui.index.category.util.ScreenUtils;
import com.pelvalin.shoppingguide.ui.index.category.util.StringUtils;
import com.pelvalin.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.pelvalin.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.pelvalin.shoppingguide.ui.index.category1.adapter.CategoryLevel2FgAdapter;
import com.pelvalin.shoppingguide.ui.index.category1.adapter.CategoryTabAdapter;
import com.pelvalin.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.pelvalin.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.pelvalin.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.pelvalin.shoppingguide.ui.index.category1.widget.verticaltablayout.TabItemView;
import com.pelvalin.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.pelvalin.shoppingguide.ui.index.home.presenter.HotSearchCache;
import com.pelvalin.shoppingguide.util.common.DensityUtil;
import com.pelvalin.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类Classify
 */
public class IndexCategoryPro1Fg extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Static, so the static setTabs and setSubCategories can reach them without an instance. Each
     * initRootView overwrites them, so they always refer to the most recently created fragment's
     * views and activity; onDestroyView clears them.
     */
    static VerticalTabLayout tabLayout;
    static VerticalViewPager viewPager;
    /**
     * Replaced by every loadCategories call; setSubCategories pushes page data into whichever
     * instance is current.
     */
    static CategoryLevel2FgAdapter categoryAdapter;
    static FragmentActivity activity;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_search_keyword_bac)
    RelativeLayout relativeSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * The keyword entry shown in the search bar and handed to the search screen; set by
     * updateHotSearch, or to a placeholder entry by the search click.
     */
    Goods_Search_Hot_New hotSearch;
    /**
     * Looked up by id in initViews rather than bound, so unbind does not clear it.
     */
    SwipeToLoadLayout swipeLayout;

    /**
     * Arguments are an empty bundle; the fragment reads nothing from them.
     */
    public static IndexCategoryPro1Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the last entry in HotSearchCache.hotSearchList with assign 1. For entries A(assign 0),
     * B(1) and C(1), C wins, because later matches overwrite earlier ones. With no match,
     * hotSearch stays a fresh empty object and the bar falls back to the fixed text.
     */
    private void updateHotSearch() {
        // Skipped while the views are unbound, before binding or after onDestroyView.
        if (tvSearch != null) {
            LogUtil.debug("IndexCategoryPro1Fg-hotSearchList-->" + HotSearchCache.hotSearchList.size());
            hotSearch = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New hotWord : HotSearchCache.hotSearchList) {
                if (hotWord.getAssign() == 1) {
                    hotSearch = hotWord;
                }
            }
            String keyword = hotSearch.getName();
            if (!TextUtils.isEmpty(keyword)) {
                tvSearch.setText(keyword);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    /**
     * Two-way sync: picking a tab moves the pager to the same index, and a page change selects the
     * matching tab. It uses the static views, so it needs initRootView to have set them first.
     */
    private void setupListeners() {
        tabLayout.setOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItemView tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabItemView tab, int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }
        });
    }

    // 加载分类信息
    private void loadCategories() {
        // INVISIBLE rather than GONE keeps the content panel's layout space while the loading
        // panel shows.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);

        // Installing an empty adapter at once makes viewPager.getAdapter() non-null. A loadData
        // call while the request is in flight therefore does not start a second load.
        List<CategoryLevel2Base> levelBases = new ArrayList<>();
        categoryAdapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), levelBases);
        viewPager.setAdapter(categoryAdapter);
        // 80 dp gap between pages, painted white.
        viewPager.setPageMargin(DensityUtil.dpToPx(activity.getApplicationContext(), 80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));

        // Hides a reload panel left from an earlier failure when this call is a retry.
        linearErrorReload.setVisibility(View.GONE);

        // 接口开发 -- Start
        // 使用Retrofit+RxAndroid
        Map<String, Object> map = new HashMap<>();
        // 参数加码
        map.put("r", ApiSigner.encode("home/agg-class"));
        // Every value goes through ApiSigner.encode before the map is handed to sign.
        map.put("type", ApiSigner.encode("0"));
        // Network work runs on the IO scheduler; both callbacks run on the main thread, so they
        // may touch views directly.
        ApiClient.create("http://mapi.example/")
                .getCategoryPro(ApiSigner.sign(map, getActivity()
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro responseCategoryPro) {
                        LogUtil.debug("IndexCategoryProFragment--call---->" + responseCategoryPro.getStatus());
                        // Once the views are unbound the reply is dropped (showErrorReload skips too).
                        if (responseCategoryPro != null && linearLoading != null) {
                            // The entry at index i becomes tab i and page i, so tabs and pages
                            // line up by position.
                            List<ResponseCategoryPro.DataBean> datas = responseCategoryPro.getData();

                            List<CategoryLevel1> categoryLevel1s = new ArrayList<>();
                            List<CategoryLevel2Base> categoryLevel2s = new ArrayList<>();
                            for (int i = 0; i < datas.size(); i++) {
                                ResponseCategoryPro.DataBean dataBean = datas.get(i);
                                // Each tab carries the entry's cid and name, even when the name is
                                // empty.
                                CategoryLevel1 categoryLevel1 = new CategoryLevel1();
                                categoryLevel1.setC_id(dataBean.getCid());
                                categoryLevel1.setTitle(dataBean.getName());
                                categoryLevel1s.add(categoryLevel1);
                                String name = dataBean.getName();
                                CategoryLevel2Base categoryLevel2Base = new CategoryLevel2Base();
                                List<CategoryLevel2> categories = new ArrayList<>();
                                // A header item (type 4) is added only for a non-empty name; the
                                // page's own cid and name are set only in this case.
                                if (!StringUtils.isEmpty(name)) {
                                    categoryLevel2Base.setC_id(dataBean.getCid());
                                    categoryLevel2Base.setC_name(name);
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(4);
                                    categoryLevel2.setTitle(dataBean.getName());
                                    categoryLevel2.setJump_type(dataBean.getJump_type());
                                    categoryLevel2.setJump_value(dataBean.getJump_value());
                                    categories.add(categoryLevel2);
                                }
                                // A banner item (type 2) follows only when a banner picture is
                                // present.
                                String banner = dataBean.getBanner();
                                if (!StringUtils.isEmpty(banner)) {
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(2);
                                    categoryLevel2.setTitle(dataBean.getName());
                                    categoryLevel2.setPic(banner);
                                    categoryLevel2.setJump_type(dataBean.getJump_type());
                                    categoryLevel2.setJump_value(dataBean.getJump_value());
                                    categories.add(categoryLevel2);
                                }
                                // One type-1 item per sub class, using the sub class's own name,
                                // icon and jump data. An entry with a name, a banner and three sub
                                // classes gives a page of five items: header, banner, then the
                                // three.
                                for (ResponseCategoryPro.DataBean.SubClassBean subClassBean : dataBean.getSub_class()) {
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(1);
                                    categoryLevel2.setTitle(subClassBean.getName());
                                    categoryLevel2.setPic(subClassBean.getIcon());
                                    categoryLevel2.setJump_type(subClassBean.getJump_type());
                                    categoryLevel2.setJump_value(subClassBean.getJump_value());
                                    categories.add(categoryLevel2);
                                }
                                // The page is added even with no items, which keeps the page list
                                // the same length as the tab list.
                                categoryLevel2Base.setCategoryLevel2(categories);
                                categoryLevel2s.add(categoryLevel2Base);
                            }
                            // Loading panel is hidden and content shown before the tabs and pages
                            // are filled.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            setTabs(categoryLevel1s);
                            setSubCategories(categoryLevel2s);
                        } else {
                            // Reached for a null reply or when the views were unbound meanwhile;
                            // in the latter case showErrorReload does nothing.
                            showErrorReload();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or mapping failures show the reload panel; the error is only
                        // logged, not rethrown.
                        showErrorReload();
                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });

        // 接口开发 -- End
    }

    /**
     * Hides the loading panel and shows the reload panel; the content panel stays INVISIBLE from
     * loadCategories. The button listener is set again on each failure, replacing the previous
     * one.
     */
    private void showErrorReload() {
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * Static and reads tabLayout and activity, so it only works between initRootView and
     * onDestroyView. Every tab is 45 dp high.
     */
    public static void setTabs(List<CategoryLevel1> categoryLevel1List) {
        tabLayout.setTabHeight(ScreenUtils.dpToPx(45.0F));
        CategoryTabAdapter categoryTabAdapter = new CategoryTabAdapter(activity, categoryLevel1List);
        tabLayout.setTabAdapter(categoryTabAdapter);
    }

    /**
     * Returns false only for the back key and true for every other key code; event is not read.
     */
    public static boolean shouldHandleKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                return true;
        }
    }

    /**
     * Dropped when no adapter exists, for example after onDestroyView has cleared it.
     */
    public static void setSubCategories(List<CategoryLevel2Base> categoryLevel2Bases) {
        if (categoryAdapter != null) {
            categoryAdapter.setData(categoryLevel2Bases);
        }
    }

    /**
     * Ends the analytics page only when statEnabled is set. Stat errors are logged instead of
     * thrown.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (statEnabled) {
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Also called at the end of initRootView. The keyword refreshes on every call, but categories
     * load only while the pager has no adapter.
     */
    @Override
    protected void loadData() {
        // Both flags must be set; isPrepared is set in initRootView, so calls before the view
        // exists do nothing.
        if (isVisible && isPrepared) {
            updateHotSearch();
            try {
                // Exceptions raised while starting the load are logged and swallowed.
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }

        }
    }

    @Override
    protected void initViews() {
        // Opens the search screen with hotSearch as a serializable extra.
        relativeSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                // Without a usable name, a placeholder entry (type 0, assign 1) is stored in
                // hotSearch and sent. Later clicks reuse it until updateHotSearch replaces it.
                if (hotSearch != null && hotSearch.getName() != null && !hotSearch.getName().equals("")) {
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                } else {
                    hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setDescribe("搜索");
                    hotSearch.setName("搜索");
                    hotSearch.setType(0);
                    hotSearch.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                }
                intent.putExtras(bundle);
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearch.getDescribe());
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearch.getName());
                activity.startActivity(intent);
            }
        });

        setupListeners();
        // Only the refresh listener is registered; onLoadMore is never attached here.
        swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts page tracking in both analytics services; onInvisible ends it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        StatAgent.onPageStart(getClass().getSimpleName() + "超级分类");
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views annotated with Bind are not bound here.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);

        tabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);

        // Stored statically so the static setters and the click handler can reach the activity.
        activity = getActivity();

        // Set before loadData so the call can pass its isPrepared guard; it still needs isVisible
        // as well.
        isPrepared = true;
        loadData();
    }

    /**
     * Reloads even when categories are already shown; loadCategories installs a new empty adapter,
     * so the current pages are cleared until the reply arrives.
     */
    @Override
    public void onRefresh() {
        // loadCategories shows its loading panel in place of the pull spinner.
        swipeLayout.setRefreshing(false);
        loadCategories();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the null checks in updateHotSearch, showErrorReload and the
        // category reply depend on this.
        ButterKnife.unbind(this);
        // Clearing the statics makes setSubCategories ignore any later call.
        tabLayout = null;
        viewPager = null;
        categoryAdapter = null;
        activity = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
