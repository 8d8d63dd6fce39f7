/*
 * Runs the featured new-arrivals grid as the GoodsListHeaderView that NewsArrivalPresenter drives.
 * initViews builds a two-column grid, marks the fragment prepared and calls loadData. On the first
 * visible load, loadData asks the presenter to request and load data; on later visits it only
 * reports the scroll position. Pull-to-refresh and refreshData call static refresh methods of
 * IndexTodayNewsFragment, and a pull also reloads this list. Visibility changes update isShowTop
 * and record a fixed statistics page name.
 */
package com.pelvalin.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.pelvalin.shoppingguide.ui.index.home.presenter.INewsArrivalPresenter;
import com.pelvalin.shoppingguide.ui.index.home.presenter.NewsArrivalPresenter;
import com.pelvalin.shoppingguide.util.SpaceItemDecoration;
import com.pelvalin.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * Featured new-arrivals list on the home page. Its float button views and cut line come from
 * static calls on IndexTodayNewsFragment, not from this layout.
 */
public class IndexTodayNewsArrivalFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener,
		AdapterView.OnItemClickListener,
		OnRefreshListener,
		GoodsListHeaderView {

	/**
	 * Created in initViews and returned by getLayoutManager; loadData reads the last visible
	 * position from it.
	 */
	private GridLayoutManager layoutManager;
	private INewsArrivalPresenter presenter;
	private boolean isOtherBuyTimerStart = false;
	/**
	 * True while the fragment counts as shown: set in onVisible and loadData, and cleared in
	 * onInvisible.
	 */
	private boolean isShowTop = false;
	private boolean isDataLoaded = false;

	@Bind(R.id.swipe_target)
	RecyclerView recyclerNewsArrival;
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



	/**
	 * tag is stored unchanged, so a null tag stays null here, unlike "" + tag in the category
	 * fragment.
	 */
	public static IndexTodayNewsArrivalFragment newInstance(String tag, BaseFragment fragment) {
		Bundle args = new Bundle();
		args.putString("tag", tag);
		IndexTodayNewsArrivalFragment fragment1 = new IndexTodayNewsArrivalFragment();
		fragment1.setArguments(args);
		return fragment1;
	}

	/**
	 * The log line runs before super.onInvisible and before isShowTop is cleared, so it shows the
	 * flags as they were while the fragment was visible.
	 */
	@Override
	protected void onInvisible() {
		LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
		super.onInvisible();
		isShowTop = false;

		// Page end is recorded only when statEnabled is set, under the same fixed name that
		// onVisible starts.
		if (statEnabled) {
			// 用户不可见的时候的操作
			StatAgent.onPageEnd();

			// Stat
			StatService.onPageEnd(
					activity.getApplicationContext(),
					"首页"
			);
		}

	}


	@Override
	protected void loadData() {
		// Nothing happens until initViews has set isPrepared and the fragment is visible.
		if ((isVisible && isPrepared)) {

			presenter.onPageChanged(1);

			// These three flags are set on every guarded call, whether or not it is the first
			// load.
			isOtherBuyTimerStart = true;
			isDataLoaded = true;
			isShowTop = true;

			// A missing adapter marks the first load, in which requestData runs before loadData.
			// Later visits report the last visible position after the initial 1, for example 9
			// when items up to position 9 are shown.
			if (recyclerNewsArrival.getAdapter() == null) {
				presenter.requestData();
				presenter.loadData();
			} else {
				presenter.onPageChanged(layoutManager.findLastVisibleItemPosition());
			}
		}

	}


	@Override
	protected void initViews() {


		recyclerNewsArrival.setHasFixedSize(true);

		layoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerNewsArrival.setLayoutManager(layoutManager);
		recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(
				getActivity().getApplicationContext(),
				10001,
				5));

		// isPrepared is set before loadData so that its guard lets the first load through. The
		// refresh listener is attached only afterwards, which does not matter because loadData
		// does not use it.
		isPrepared = true;
		loadData();

		mSwipeToLoadLayout.setOnRefreshListener(this);

	}

	@Override
	public void initPresenter() {
		presenter = new NewsArrivalPresenter(this);
	}


	@Override
	public RelativeLayout getFloatBtnLayout() {
		return IndexTodayNewsFragment.getRelativeFloatBtn();
	}

	@Override
	public LinearLayout getFloatBtnNumLayout() {
		return IndexTodayNewsFragment.getFloatNumLayout();
	}

	@Override
	public TextView getFloatBtnNumTotal() {
		return IndexTodayNewsFragment.getTotalNumView();
	}

	@Override
	public LinearLayout getFloatBtnToTopLayout() {
		return IndexTodayNewsFragment.getFloatToTopLayout();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);

	}


	@Override
	protected void onVisible() {
		super.onVisible();
		LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);

		isShowTop = true;

		// 1. 统计数据!
		StatAgent.onPageStart("首页列表_精选");
		// Stat
		StatService.onPageStart(activity.getApplicationContext(), "首页");
	}


	@Override
	public void onPageScrollStateChanged(int state) {

	}


	@Override
	public Activity getHostActivity() {
		return activity;
	}

	@Override
	protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
	}


	@Override
	public GridLayoutManager getLayoutManager() {
		return layoutManager;
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerNewsArrival;
	}

	/**
	 * Refreshes through a static method of IndexTodayNewsFragment rather than through this
	 * fragment's presenter.
	 */
	@Override
	public void refreshData() {
		IndexTodayNewsFragment.refreshAll();
	}

	/**
	 * A pull first asks IndexTodayNewsFragment to refresh its list, then reloads this grid through
	 * the presenter.
	 */
	@Override
	public void onRefresh() {
		IndexTodayNewsFragment.refreshList();

		presenter.loadData();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}





	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs after super.onDestroyView(). Afterwards the six bound fields are null.
		ButterKnife.unbind(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);

	}

	@Override
	public SwipeToLoadLayout getSwipeLayout() {
		return mSwipeToLoadLayout;
	}

	@Override
	public TextView getFloatBtnNumCurrent() {
		return IndexTodayNewsFragment.getCurrentNumView();
	}

	@Override
	public View getCutLineView() {
		return IndexTodayNewsFragment.getCutLineView();
	}

	@Override
	public LinearLayout getErrorReloadLayout() {
		return linearErrorReload;
	}


}
