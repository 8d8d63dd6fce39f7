/*
 * Drives the home screen's top area: a title bar with a search entry and hot search text, a tab
 * strip over a pager of category pages, a grid pop for picking a category, float buttons, a
 * draggable ad and an overlay web view. initRootView inflates the layout into static view fields,
 * onCreateView binds the @Bind fields with Butter Knife, initPresenter creates a static
 * HotSearchCache, and initViews has it load hot search, tab, channel pop and entrance data, then
 * wires the clicks. The presenter reads views back through the TodayNewsView getters. Static
 * members let other classes refresh data, move the pager, handle back presses and follow a push
 * without an instance.
 */
package com.pelvalin.shoppingguide.ui.index.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.cache.prefs.TodayClassifyStore;
import com.pelvalin.shoppingguide.model.db.Today_Classify;
import com.pelvalin.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalin.shoppingguide.ui.index.IndexActivity;
import com.pelvalin.shoppingguide.ui.index.home.presenter.HotSearchCache;
import com.pelvalin.shoppingguide.ui.widget.DragFloatView;
import com.pelvalin.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalin.shoppingguide.ui.widget.MyGridView;
import com.pelvalin.shoppingguide.ui.widget.XWebView;
import com.pelvalin.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.pelvalin.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * @desc: 首页TAB及viewpager逻辑
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, TodayNewsView {
    /**
     * These static view fields are reassigned in initRootView each time a root view is inflated, so
     * the static getters below return views from the most recently created instance.
     */
    private static TextView tvFloatNumCurrent; //悬浮按钮中的当前页数
    private static TextView tvFloatNumTotal;//悬浮按钮总页数
    private static LinearLayout linearFloatNum;//悬浮按钮页数布局
    private static LinearLayout linearFloatToTop; //悬浮按钮回到顶部布局
    private static View viewCutLine;
    // 标题部分
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec; //标题搜索处快速推荐
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo; //首页LOGO
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc; //首页热门搜索
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab; //首页TAB
    private static LinearLayout linearTitleTodayNew;
    //悬浮按钮部分
    private static RelativeLayout relativeFloatBtn;//悬浮按钮
    //tab部分
    @Bind(R.id.tab)
    FrameLayout tab;
    //错误提醒
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Set in initViews from the layout inflated into the tab frame, so getTabLayout returns null
     * before initViews runs.
     */
    private CustomTabLayout tabLayout;

    /**
     * These pop views and the three animations below are static so the static toggleDeployPop,
     * jumpToPushedPage and onBackKey can use them; initRootView reassigns the views on each
     * inflation.
     */
    private static TextView tvTodayChoseType;
    private static LinearLayout layoutTodayPop;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeployPop;

    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    //1.展开收起按钮动画
    private static Animation animDeployRotate;
    //2.展开收起pop列表动画
    private static Animation animPopRdgp;
    //3.收起pop的渐变动画
    private static Animation animPopLayoutDismiss;
    //要推送过来时在对应页面展示
    public static boolean pendingPush = false;
    /**
     * Created in initPresenter. refreshList, refreshAll and bindGridItemClick call it, so they
     * need initPresenter to have run first, and a newer fragment's presenter replaces this one for
     * every caller.
     */
    private static HotSearchCache todayNewsPresenter;
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;
    /**
     * 1 after the pop is opened, 0 once a close starts or initViews runs; the deploy button's
     * click chooses opening or closing from it.
     */
    private static int deployState;
    /**
     * Tapping it closes the pop; it is made clickable again when the close animation ends.
     */
    private static View viewPopClose;
    /**
     * Created at the end of initViews, so onVisible and onInvisible only forward visibility after
     * initViews has run.
     */
    private VisibilityListener visibilityListener;
    /**
     * Host activity stored in initRootView for the static methods, which need a Context to load
     * animations and to read the stored category ID.
     */
    private static Activity activity;

    /**
     * Reloads only the tab data, through the static presenter.
     */
    public static void refreshList() {
        todayNewsPresenter.loadTabData();
    }

    /**
     * Assigned in initRootView; public and static so jumpToPushedPage and outside callers can
     * switch pages directly.
     */
    public static HackyViewPager viewPager;

    /**
     * These static getters return the views found by the latest initRootView, or null if none has
     * run yet.
     */
    public static View getCutLineView() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getFloatNumLayout() {
        return linearFloatNum;
    }

    public static TextView getCurrentNumView() {
        return tvFloatNumCurrent;
    }

    public static TextView getTotalNumView() {
        return tvFloatNumTotal;
    }

    public static LinearLayout getFloatToTopLayout() {
        return linearFloatToTop;
    }


    /**
     * Reloads hot search, tab and channel pop data through the static presenter; the entrance data
     * loaded in initViews is not reloaded here.
     */
    public static void refreshAll() {
        todayNewsPresenter.loadHotSearch();
        todayNewsPresenter.loadTabData();
        todayNewsPresenter.loadTabData();
        todayNewsPresenter.loadChannelPop();
    }

    //用以处理其他Activity进来本Fragment进行处理
    public static void jumpToPushedPage() {

        // Acts only when initRootView has already created the pop layout and IndexActivity.fromPush
        // is set. Otherwise pendingPush ends up false and the pager does not move.
        pendingPush = layoutTodayPop != null && IndexActivity.fromPush;
        if (pendingPush) {
            //0.关闭菜单
            toggleDeployPop(false);
            //1.获取对应位置索引
            List<Today_Classify> todayClassifyList = HotSearchCache.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->" + (todayClassifyList != null ? todayClassifyList.size() : 0));
            // Stays 0, the first page, when the list is null or empty or when no category's cid
            // matches the stored one.
            int currentPage = 0;
            if (todayClassifyList!=null && todayClassifyList.size() > 0) {
                //判断是哪个页面
                String currentCid = TodayClassifyStore.getCid(activity.getApplicationContext());   //类别ID
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // The cid is turned into a string to compare with the stored ID, and the loop
                    // does not break, so the last match wins. Example: a match at index 2 gives
                    // page 3, because page 0 sits before the category pages.
                    if (("" + todayClassifyList.get(i).getCid()).equals(currentCid)) {
                        currentPage = i + 1; //第一页不在分类列表中
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            // Cleared before moving, so a repeated call does nothing until the push flag is set
            // again.
            IndexActivity.fromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Closes the pop first, then smooth-scrolls, using the given position as the pager index
     * unchanged.
     */
    private void scrollToPage(int position) {
        toggleDeployPop(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Returns false only for the back key while the pop is hidden, which lets the host handle it.
     * A back press that closes the pop, and any other key, count as consumed. initRootView must have
     * run, since layoutTodayPop is used without a null check.
     */
    public static boolean onBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //1.当Pop在显示时，按返回键收起
            if (layoutTodayPop.isShown()) {
                toggleDeployPop(false);
            } else {
                //2.未处理返回键
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the presenter to load the grid, then sets the item listener; this runs on each opening
     * from the deploy button and replaces the listener set before.
     */
    private void bindGridItemClick() {
        todayNewsPresenter.loadPopGrid();

        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid item N goes to page N, then the float button is hidden.
                scrollToPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Logs the search stat event, closes the pop so it is not left open behind search, then lets
     * the presenter open search.
     */
    private void onSearchClick() {
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        //关闭弹窗
        toggleDeployPop(false);
        todayNewsPresenter.toSearch();
    }

    /**
     * Stores content in the arguments under the key "tag"; arguments survive the system
     * re-creating the fragment.
     */
    public static IndexTodayNewsFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("tag", content);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * @param showPop
     * @desc 切换展开收起
     */
    private static void toggleDeployPop(boolean showPop) {
        // Opening restarts the arrow's 0 to 180 rotation, shows the pop with the grid's show
        // animation, shows the chosen-type text and hides the float button.
        if (showPop) {

            animDeployRotate.reset();
            animDeployRotate = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(animDeployRotate);
            layoutTodayPop.setVisibility(View.VISIBLE);
            animPopRdgp = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(animPopRdgp);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            deployState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            //处理关闭流程
            if (layoutTodayPop.isShown()) {
                // Closing acts only while the pop is shown, so a close request from
                // jumpToPushedPage or scrollToPage while it is hidden does nothing.
                animDeployRotate.reset();
                animDeployRotate = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(animDeployRotate);
                animPopRdgp = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeployPop.startAnimation(animPopRdgp);

                animPopLayoutDismiss = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The listener hides the chosen-type text as the grid animation starts and hides
                // the pop layout only when it ends, so the pop stays on screen while the grid
                // animates out.
                animPopRdgp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Set as soon as the close starts rather than when its animation ends.
                deployState = 0;
            }
        }
    }

    /**
     * @desc 当本Fragment不可见时，回调通知监听者
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Tells the listener, and through it the pager's current page, that the screen is hidden;
        // the page-end stat is sent only when statEnabled is set.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        if (statEnabled) {
            StatAgent.onPageEnd();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }


    @Override
    protected void loadData() {
        // 预加载事件，不需要就不写
    }

    /**
     * @desc 初始化顶部TAB
     */
    @Override
    protected void initViews() {
        // The tab layout is inflated with the tab frame as parent but not attached, then added to
        // it, so tabLayout is found inside tab; both text sizes are set to 13.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(13.0F, 13.0F);
        // These loads use the static presenter, so initPresenter must run before initViews.
        todayNewsPresenter.loadHotSearch();
        todayNewsPresenter.loadTabData();

        todayNewsPresenter.loadChannelPop();

        todayNewsPresenter.loadActivityEntrance();

        linearTitleTodayRec.setOnClickListener(this);
        // Reset to closed so the first deploy tap opens the pop.
        deployState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDeployPop(false);
            }
        });

        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDeployPop(false);
            }
        });

        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap loads a fresh 0 to 180 rotation onto the arrow; opening rebinds the
                // grid click and reloads its data, while closing also makes the pager unfocusable.
                animDeployRotate = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(animDeployRotate);
                if (deployState == 0) {
                    bindGridItemClick();
                    toggleDeployPop(true);
                } else if (deployState == 1) {
                    toggleDeployPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        // 默认设置 Web Effects 透明背景
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);
        web_wg_index_effects.setWebChromeClient(new TodayWebChromeClient(this));
        // The page the pager shows is shown and hidden with the home screen.
        visibilityListener = new VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Only the child fragment whose adapter position equals the pager's current item
                // gets the visibility hint, so pages off screen keep theirs.
                for (Fragment page : getChildFragmentManager().getFragments()) {
                    if (viewPager.getAdapter() != null && viewPager.getAdapter().getItemPosition(page) == viewPager.getCurrentItem()) {
                        page.setUserVisibleHint(visible);
                    }
                }
            }
        };
    }


    /**
     * @desc 初始化Presenter进行数据处理
     */
    @Override
    public void initPresenter() {
        // Passes this fragment as the TodayNewsView the presenter reads its views from; being
        // static, the new presenter replaces that of any earlier instance.
        todayNewsPresenter = new HotSearchCache(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after super.onCreateView so the returned view carries the @Bind ids; binding
        // throws if any required id is absent.
        ButterKnife.bind(this, v);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");

        return v;
    }

    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Starts the page stat that pairs with onPageEnd in onInvisible, then marks the pager's
        // current page visible through the listener.
        StatAgent.onPageStart(getClass().getSimpleName() + "_\u9996\u9875");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }

    }

    @Override
    public TextView getHotSearchDesc() {
        return tvTitleTodayHotSearchDesc;
    }


    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each inflation reassigns the static fields, including the activity, so static callers
        // act on this fragment's newest view.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        activity = getActivity();
        viewPager = rootView.findViewById(R.id.viewpager);
        layoutTodayPop = rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public ImageView getTitleLogo() {
        return imageTitleTodayLogo;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //清除保存的类别ID和推送状态
        ButterKnife.unbind(this);
        // Butter Knife unbinding above nulls only the @Bind fields; the static views and activity
        // set in initRootView keep their values, and activity supplies the context for saving the
        // category ID.
        TodayClassifyStore.saveCid(activity.getApplicationContext(), "-1");
        pendingPush = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only linearTitleTodayRec is registered with this listener, in initViews. Other ids
        // fall through with no effect.
        switch (v.getId()) {
            case R.id.linear_title_search_rec:

                onSearchClick();

                break;
        }
    }


    @Override
    public MyGridView getGridView() {
        return gridTodayDeployPop;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatContentImage() {
        return imageFloatContent;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    /**
     * The fragment's own listener gets true from onVisible and false from onInvisible and passes
     * it on to the pager's current page.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
