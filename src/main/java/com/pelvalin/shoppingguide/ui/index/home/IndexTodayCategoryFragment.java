/*
 * Shows the goods of one second-level category as a two-column grid with pull-to-refresh, and
 * serves as the GoodsListView that TodayCategoryPresenter drives. initRootView inflates the layout
 * and takes the category from the arguments, and onCreateView binds the views. initViews builds
 * the grid, marks the fragment prepared and calls loadData, which loads only while the fragment is
 * both visible and prepared. The presenter then reaches the views through the getters here, except
 * the float-button views and cut line, which come from static methods of IndexTodayNewsFragment.
 * Visibility changes start and end page statistics named after the category.
 */
package com.pelvalin.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalin.shoppingguide.ui.index.home.presenter.ICategoryPresenter;
import com.pelvalin.shoppingguide.ui.index.home.presenter.TodayCategoryPresenter;
import com.pelvalin.shoppingguide.ui.widget.GoodsListOrderByView;
import com.pelvalin.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.pelvalin.shoppingguide.util.SpaceItemDecoration;
import com.pelvalin.shoppingguide.util.StatPageUtil;
import com.pelvalin.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexTodayCategoryFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener,
        GoodsListView {
	@Bind(R.id.swipe_target)
	BetterRecyclerView recyclerGoodsList;
	@Bind(R.id.swipeToLoadLayout)
	SwipeToLoadLayout mSwipeToLoadLayout;
	@Bind(R.id.order_view_today_category)
	GoodsListOrderByView orderView;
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

	/**
	 * Created in initPresenter and used by loadData and onRefresh, so it must exist before
	 * initViews triggers the first load.
	 */
	private ICategoryPresenter presenter;
	private GridLayoutManager layoutManager;
	/**
	 * Starts as "" so that getListTag and the statistics page names never see null. initRootView
	 * replaces it only with a non-empty categoryLevel2Str argument, for example "12" for
	 * categoryLevel2 12.
	 */
	private String categoryTag = "";


	/**
	 * Both values are stored as strings: "" + categoryLevel2 turns 12 into "12", and "" + tag
	 * turns a null tag into "null".
	 */
	public static IndexTodayCategoryFragment newInstance(String tag,
	                                                     int categoryLevel2) {
		Bundle args = new Bundle();
		args.putString("categoryLevel2Str", "" + categoryLevel2);
		args.putString("tag", "" + tag);
		IndexTodayCategoryFragment fragment = new IndexTodayCategoryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();

		// Ends the page that onVisible started. The name comes from StatPageUtil.getPageName with
		// the same two arguments, so the start and end calls refer to the same page.
		if (statEnabled) {
			// 用户不可见的时候的操作
			StatAgent.onPageEnd();

			// Stat
			StatService.onPageEnd(
					activity.getApplicationContext(),
					StatPageUtil.getPageName(
							"f_index_category",
							categoryTag
					)
			);
		}
	}

	@Override
	protected void loadData() {
		// initViews calls this after setting isPrepared. Before that, or while the fragment is
		// hidden, the call does nothing.
		if ((isVisible && isPrepared)) {
			presenter.onPageChanged(1);

			// No adapter yet means the list has never been filled. In that case the order bar is
			// set up and reset before the first load with 70002; on later visits only the scroll
			// position is reported.
			if (recyclerGoodsList.getAdapter() == null) {
				presenter.setupOrderBar();
				presenter.resetOrderBy();
				// initial load
				presenter.loadData(70002);

			} else {
				// Reports the last visible grid position after the initial 1, for example 9 when
				// items up to position 9 are on screen.
				presenter.onPageChanged(layoutManager.findLastVisibleItemPosition());
			}
		}
	}

	@Override
	protected void initViews() {
		recyclerGoodsList.setHasFixedSize(true);

		// Two columns. getLayoutManager hands this same object to the presenter, so the presenter
		// sees the positions of this manager.
		layoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerGoodsList.setLayoutManager(layoutManager);
		recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(
				getActivity().getApplicationContext(),
				10005,
				5));

		mSwipeToLoadLayout.setOnRefreshListener(this);


		// isPrepared must be true before loadData runs, or its guard would skip the first load.
		isPrepared = true;
		loadData();

	}

	@Override
	public void initPresenter() {
		presenter = new TodayCategoryPresenter(this);
	}

	@Override
	public GridLayoutManager getLayoutManager() {
		return layoutManager;
	}


	/**
	 * The float-button getters return whatever IndexTodayNewsFragment's static methods hold at the
	 * moment of the call.
	 */
	@Override
	public RelativeLayout getFloatBtnLayout() {
		return IndexTodayNewsFragment.getRelativeFloatBtn();
	}

	@Override
	public TextView getFloatBtnNumCurrent() {
		return IndexTodayNewsFragment.getCurrentNumView();
	}

	@Override
	public TextView getFloatBtnNumTotal() {
		return IndexTodayNewsFragment.getTotalNumView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Fills the @Bind fields through IndexTodayCategoryFragment$$ViewBinder; until this runs,
		// they are null.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onItemClick(int position) {

	}

	@Override
	public void onResume() {
		super.onResume();

	}


	@Override
	protected void onVisible() {
		super.onVisible();

		// 1. 统计数据!
		StatAgent.onPageStart("首页列表_" + categoryTag);

		// Stat
		StatService.onPageStart(
				activity.getApplicationContext(),
				StatPageUtil.getPageName(
						"f_index_category",
						categoryTag
				)
		);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Activity getHostActivity() {
		return activity;
	}

	@Override
	protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);

		// getArguments is dereferenced without a null check, so the fragment relies on being built
		// with newInstance, which always supplies categoryLevel2Str.
		Bundle bundle = getArguments();
		String categoryStr = bundle.getString("categoryLevel2Str");
		if (!TextUtils.isEmpty(categoryStr)) {
			categoryTag = categoryStr;
		}
		LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryLevel2Str-->" + categoryTag);
	}


	@Override
	public BetterRecyclerView getRecyclerView() {
		return recyclerGoodsList;
	}

	@Override
	public String getListTag() {
		return categoryTag;
	}


	/**
	 * Pull-to-refresh reloads through the presenter with 70001, whereas the first load in loadData
	 * passes 70002.
	 */
	@Override
	public void onRefresh() {
		// refresh load
		presenter.loadData(70001);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Runs after super.onDestroyView(). Afterwards every bound view field is null.
		ButterKnife.unbind(this);
	}

	@Override
	public SwipeToLoadLayout getSwipeLayout() {
		return mSwipeToLoadLayout;
	}

	@Override
	public LinearLayout getFloatBtnNumLayout() {
		return IndexTodayNewsFragment.getFloatNumLayout();
	}

	@Override
	public LinearLayout getFloatBtnToTopLayout() {
		return IndexTodayNewsFragment.getFloatToTopLayout();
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
	public GoodsListOrderByView getOrderByView() {
		return orderView;
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public Button getRetryButton() {
		return btnErrorReload;
	}


	@Override
	public View getCutLineView() {
		return IndexTodayNewsFragment.getCutLineView();
	}


}
