/*
 * Shows one rush-buy round's goods as a vertical list, leaving the data requests to the presenter
 * created in initPresenter. The round is passed through newInstance's argument bundle and read
 * back in initRootView; ButterKnife binds the views in onCreateView, and initViews then sets up
 * the list, calls loadData and installs the refresh and touch listeners. loadData asks for data
 * only while the list has no adapter; on later calls it just records the last visible position.
 * The touch listener turns pull-to-refresh off and expands IndexDdqNewFragment's app bar while
 * that fragment's offset is negative.
 */
package com.pelvalin.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.model.RushBuyRoundBean;
import com.pelvalin.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalin.shoppingguide.ui.index.ddq.presenter.IndexDdqListPresenter;
import com.pelvalin.shoppingguide.ui.index.ddq.presenter.IndexDdqNewListPresenter;
import com.pelvalin.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.pelvalin.shoppingguide.util.SpaceItemDecoration;
import com.pelvalin.shoppingguide.util.common.LogUtil;

/**
 * 首页-底都抢商品信息列表
 */

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexDdqNewListView {

    private LinearLayoutManager linearLayoutManager;
    /**
     * Declared as IndexDdqListPresenter but created in initPresenter as an
     * IndexDdqNewListPresenter with this fragment as its view; loadData and onRefresh dereference
     * it, so initPresenter must have run before either.
     */
    private IndexDdqListPresenter presenter;
    /**
     * Starts as an empty bean so getRushBuyRound has an object to return before initRootView
     * replaces it with the round from the arguments.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private int pendingPosition = 0;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    /**
     * Static, so one value is shared by every instance: it is 1 after whichever instance last ran
     * onPause and 0 after whichever last ran onResume.
     */
    public static int sPaused = 0;

    /**
     * Stores the round in the argument bundle under "rushBuyRound". initRootView reads it back
     * with the same key, so the two keys must stay identical.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean rushBuyRound) {
        Bundle mArgument = new Bundle();
        mArgument.putSerializable("rushBuyRound", rushBuyRound);
        IndexDdqNewListFragment mFragment = new IndexDdqNewListFragment();
        mFragment.setArguments(mArgument);
        return mFragment;
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // The fragment must be created through newInstance: without arguments getArguments returns
        // null here, and without the key rushBuyRound becomes null, replacing the empty default
        // bean.
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisible && rushBuyRound.getRound_show() != null) {

        }

    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initViews() {
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip re-measuring itself on those changes.
        recyclerGoodsList.setHasFixedSize(true);
        // This same manager is handed to the presenter through getLinearLayoutManager and is read
        // in loadData to find the last visible item.
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(linearLayoutManager);
        //分隔线
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        // isPrepared must be set before loadData, which does nothing unless both isPrepared and
        // isVisible are true.
        isPrepared = true;
        loadData();
        // A pull-down on this layout calls onRefresh, which requests data with 70001 instead of
        // the 70004 used by the first load.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Works out the drag distance between consecutive MOVE events from raw screen coordinates.
        // A DOWN that reaches the layout starts lastTouchX and lastTouchY where the gesture starts.
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are relative to the screen, so the offsets stay consistent even
                // if the layout itself shifts during the drag.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = x;
                        lastTouchY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int offsetX = x - lastTouchX;
                        int offsetY = y - lastTouchY;
                        // Updating the last point on every MOVE makes offsetY the step since the
                        // previous event, not since DOWN; for example, y going 100, 130, 120 gives
                        // offsets 30 then -10.
                        lastTouchX = x;
                        lastTouchY = y;
                        //手势向下拉动
                        if (offsetY > 0) {
                            //偏移量小于0时禁止下拉刷新
                            if (IndexDdqNewFragment.verticalOffset<0) {
                                // While verticalOffset is negative, a downward step expands the
                                // app bar with animation and disables refresh, so that pull opens
                                // the header instead of refreshing; once the offset is zero or
                                // above, the next downward step enables refresh again.
                                IndexDdqNewFragment.appBarLayout.setExpanded(true,true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            }else{
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }

                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                }

                // Returning false leaves the event unconsumed, so SwipeToLoadLayout still runs its
                // own touch handling; this listener only watches the gesture.
                return false;
            }
        });
    }

    /**
     * 页面主动可见时的请求数据
     */
    @Override
    protected void loadData() {
        if (isVisible && isPrepared) {
            // The position is reset to 1 first; it stays 1 on a first load and is overwritten with
            // the last visible item when the list already has an adapter.
            presenter.setPosition(1);
            //适配器为空时才请求数据
            if (recyclerGoodsList.getAdapter() == null) {
                // Requests only while the fragment holds an activity; prepare is called before
                // requestData with code 70004.
                if (activity != null) {
                    presenter.prepare();
                    presenter.requestData(70004);
                }
            } else {
                // findLastVisibleItemPosition returns RecyclerView.NO_POSITION, which is -1, when
                // no item is laid out, and that value is passed on unchanged.
                presenter.setPosition(linearLayoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void onRefresh() {
        presenter.requestData(70001);
    }

    @Override
    public void onResume() {
        super.onResume();
        sPaused = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        sPaused = 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view returned by the base class; initViews
        // dereferences recyclerGoodsList and mSwipeToLoadLayout, so it must run only after this
        // binding.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound view field is null, so no view may be touched after onDestroyView.
        ButterKnife.unbind(this);
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqNewListPresenter(this);
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        // The float button views, coordinator and app bar come from static getters on
        // IndexDdqNewFragment, so every list page shares the same instances.
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexDdqNewFragment.getFloatBtnToTopLayout();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexDdqNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }


    /**
     * Last raw touch point, kept as fields so the anonymous touch listener can carry it from one
     * event to the next; the values remain from the previous gesture until a DOWN reaches the
     * layout.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;
}
