/*
 * Hosts a tabbed, paged screen whose views it inflates and hands to a presenter through the
 * host-view getters, while static fields expose the float button and app bar to other classes.
 * initRootView inflates the layout and fills those statics, and initPresenter creates the
 * presenter. initViews then needs the static appBarLayout to record the app bar offset, and it
 * marks the fragment prepared before calling loadData. Loading happens only while the fragment is
 * visible and prepared and while the view pager has no adapter. Visibility changes report page
 * statistics, and onDestroyView unbinds the annotated fields and clears the statics.
 */
package com.pelvalin.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalin.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenter;
import com.pelvalin.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenterImpl;
import com.pelvalin.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalin.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.pelvalin.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexDdqNewFragment extends BaseFragment implements IndexDdqHostView {

    // float btn
    private static RelativeLayout floatBtnLayout;
    /**
     * These static views are overwritten by every initRootView call, so with several instances alive
     * they point at the most recently inflated layout. onDestroyView clears them.
     */
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatBtnToTopLayout;
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    /**
     * Stays 0 until the listener registered in initViews reports the first app bar offset change.
     */
    public static int verticalOffset = 0;

    /**
     * Return null before initRootView has run and after onDestroyView, so callers outside the
     * fragment must check for null.
     */
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    // press back key

    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Only the key code decides: KEYCODE_BACK gives false and any other code, such as
        // KEYCODE_MENU, gives true; event is never read.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * These fields are assigned by the generated view binder and set back to null by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Until initPresenter assigns it, a loadData call would hit a NullPointerException that the
     * catch block only logs.
     */
    private IndexDdqPresenter presenter;

    /**
     * The tag travels in the fragment's arguments Bundle under the key "tag".
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page-end events are sent only when statEnabled is true, whereas onVisible sends
        // page-start events unconditionally.
        if (statEnabled) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void loadData() {
        if (isVisible && isPrepared) {
            try {
                // A non-null adapter means the pager has already been filled, so later visibility
                // changes do not reload; a null pager, as after unbind, also skips loading. Any
                // exception is logged and swallowed.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    /**
     * Needs initRootView to have set the static appBarLayout first; if it were null, registering
     * the listener would throw and isPrepared would stay false.
     */
    @Override
    protected void initViews() {

        // remember the app bar offset
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // AppBarLayout reports 0 when fully expanded and a negative value as it collapses,
                // e.g. -200 for a fully collapsed bar with a 200 px scroll range.
                verticalOffset = offset;
            }
        });

        // The flag must be set before loadData, or that call returns without loading.
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        // loadData calls the presenter, so this must run before the first load.
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatService.onPageStart(getActivity(), "咚咚抢");
        // The agent's page name is the class's simple name plus a suffix, giving
        // "IndexDdqNewFragment_咚咚抢" here.
        StatAgent.onPageStart(getClass().getSimpleName() + "_咚咚抢");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so rootView is the layout's own root and container only supplies
        // the layout parameters.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        // float btn and app bar
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public RelativeLayout getIndicatorBarLayout() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the @Bind fields listed in the view binder, then the static float button and
        // app bar fields let go of their views.
        ButterKnife.unbind(this);
        // Clearing the statics makes the static getters return null until the next initRootView.
        floatBtnLayout = null;
        floatBtnNumLayout = null;
        floatBtnToTopLayout = null;
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

}
