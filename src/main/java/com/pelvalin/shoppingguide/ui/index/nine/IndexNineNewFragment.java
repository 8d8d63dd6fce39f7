/*
 * Fragment that shows a navigation RecyclerView, a tab strip inflated into a frame and a
 * ViewPager, plus loading and error layouts, and hands all data work to an IndexNinePresenter.
 * initRootView inflates the layout and fills the static swipe, coordinator and app bar fields.
 * initViews then builds the tab strip, wires refresh, stores the floating button views in statics
 * and calls loadData, which asks the presenter for data only while the pager has no adapter. The
 * presenter reads the views back through the IndexNineView getters, and pull-to-refresh goes to
 * presenter.refreshData.
 */
package com.pelvalin.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalin.shoppingguide.ui.index.nine.presenter.IndexNinePresenter;
import com.pelvalin.shoppingguide.ui.index.nine.presenter.IndexNinePresenterImpl;
import com.pelvalin.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalin.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 新九块九界面
 */
public class IndexNineNewFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener, IndexNineView {

    /**
     * These statics are shared by every instance and are read through the static getters. Each
     * initViews call overwrites them, and onDestroyView clears them.
     */
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatNumLayout;
    private static LinearLayout toTopLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;

    //界面布局控件
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    private CustomTabLayout tabLayout;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    //错误Layout
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Static and public, so other classes can reach it without an instance. initRootView sets it
     * and initViews uses it, so the layout must be inflated first.
     */
    public static SwipeToLoadLayout swipeLayout;
    //展开折叠的判断
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last vertical offset reported by the app bar listener: 0 when fully expanded, negative while
     * collapsed. onDestroyView does not reset it.
     */
    public static int appBarOffset = 0;

    //presenter
    IndexNinePresenter presenter;

    /**
     * This getter and the four below return null before initViews and after onDestroyView.
     */
    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    /**
     * 判断当前键盘点击事件是否为返回键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Only the back key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * The tag is stored under the "tag" argument key, so it survives re-creation of the fragment.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment indexNineNewFragment = new IndexNineNewFragment();
        indexNineNewFragment.setArguments(args);
        return indexNineNewFragment;
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // statEnabled comes from the base class; when it is false, no resume event is sent.
        if (statEnabled) {
            StatAgent.onPageResume();
        }
    }


    /**
     * 加载初始数据
     */
    @Override
    protected void loadData() {
        // Runs only when the fragment is both visible and prepared. Once the pager has an adapter
        // nothing is requested, so returning to the page does not reload it.
        if (isVisible && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    //如果尚未初始化就去请求数据
                    presenter.loadData(70002);
                }
            } catch (Exception e) {

            }
        }
    }

    //初始化界面组件
    @Override
    protected void initViews() {

        //动态为indicatorBase inflate出指示器布局
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new,
                indicatorBase, false));
        // The tab strip is found in the freshly inflated indicator layout, not through the
        // bindings.
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14F, 14F);

        //为swipeLayout设置下拉监听事件
        swipeLayout.setOnRefreshListener(this);
        //设置默认不可swipeLayout下拉刷新
        swipeLayout.setRefreshEnabled(false);

        // Stored in statics so the static getters can hand them to other classes.
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        toTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = rootView.findViewById(R.id.tv_float_btn_num_total);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int offset) {
                appBarOffset = offset;
                // Example: an offset of 0 (fully expanded) turns refresh on, while an offset of
                // -50 (partly collapsed) turns it off.
                if (appBarOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });

        // Set before calling loadData, so its guard can pass from here if the fragment is
        // already visible.
        isPrepared = true;
        //初始化数据
        loadData();

    }


    //创建业务逻辑presenter
    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its IndexNineView.
        presenter = new IndexNinePresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public RecyclerView getNavigationView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public FrameLayout getIndicatorContainer() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_九块九");
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field kept by the base class.
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These views are found by id rather than bound, and stored in the statics that initViews
        // and the app bar listener read.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes to the presenter's refreshData, not to loadData.
        presenter.refreshData();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the @Bind fields and the static views. tabLayout is not cleared here.
        ButterKnife.unbind(this);
        floatBtnLayout = null;
        floatNumLayout = null;
        toTopLayout = null;
        currentNumText = null;
        totalNumText = null;
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        // Returns the static field, so the result is null after onDestroyView.
        return swipeLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }
}
