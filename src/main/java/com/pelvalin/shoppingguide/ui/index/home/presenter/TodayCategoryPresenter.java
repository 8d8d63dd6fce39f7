/*
 * Drives one category's goods list. loadData reads the saved sort for the list tag from the local
 * table and requests page 1. It then either refills the existing adapter or builds a new one and
 * attaches it to the RecyclerView. loadMoreData appends later pages, using the page counter and
 * cac_id that each successful response leaves in the fields. A scroll listener, set up again after
 * each successful full load, switches pull-to-refresh on or off from the cut line's position,
 * shows or hides the floating sort bar, and starts loadMoreData at the end of the list. A sort
 * change is written to the table first and then read back by the reload, so the table, not the
 * field, holds the chosen order.
 */
package com.pelvalin.shoppingguide.ui.index.home.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.pelvalin.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.pelvalin.shoppingguide.dao.GoodsListOrderByDaoImpl;
import com.pelvalin.shoppingguide.dao.TodayClassifyDaoImpl;
import com.pelvalin.shoppingguide.dao.api.GoodsListOrderByDao;
import com.pelvalin.shoppingguide.dao.api.TodayClassifyDao;
import com.pelvalin.shoppingguide.model.GoodsNormalBean;
import com.pelvalin.shoppingguide.model.IntentGoodsDetailBean;
import com.pelvalin.shoppingguide.model.db.Goods_List_Order_By;
import com.pelvalin.shoppingguide.model.db.Today_Classify;
import com.pelvalin.shoppingguide.model.response.ResponseGoods;
import com.pelvalin.shoppingguide.net.ApiClient;
import com.pelvalin.shoppingguide.net.ApiSigner;
import com.pelvalin.shoppingguide.ui.index.home.GoodsListView;
import com.pelvalin.shoppingguide.ui.widget.GoodsListOrderByView;
import com.pelvalin.shoppingguide.util.PageLoadUtil;
import com.pelvalin.shoppingguide.util.common.DensityUtil;
import com.pelvalin.shoppingguide.util.common.LogUtil;
import com.pelvalin.shoppingguide.util.intent.GoodsDetailLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 今日必抢界面的类目商品列表的presenter
 */
public class TodayCategoryPresenter implements ICategoryPresenter, OnLoadMoreListener,
        GoodsListOrderByView.OrderBySelectListener {

    private GoodsListView view;
    private Activity activity;
    private Context context;
    private List<Today_Classify> classifyList;//根据cid查询Today_Classify查询出classifyList
    private RecTodayCategoryListAdapter categoryAdapter;
    /**
     * Next page to request. loadData resets it to 1 and sets it to 2 once page 1 arrives; after
     * that it goes up by one after each non-empty loadMoreData response.
     */
    private int page = 1;
    /**
     * Token from the last successful response, sent as cac_id with later pages. loadData empties
     * it, so a full load starts without one.
     */
    private String cacId = "";
    private List<GoodsNormalBean> goodsList = new ArrayList<>();//商品列表
    /**
     * Last visible adapter position. The scroll listener writes it, and loadMoreData compares it
     * with totalCount when a later page comes back empty.
     */
    private int lastVisiblePosition;
    private Today_Classify todayClassify;
    /**
     * Total from the latest non-empty response, kept as a string. loadMoreData parses it and
     * onPageChanged hands it to PageLoadUtil.
     */
    private String totalCount;
    /**
     * Starts as "average". loadData overwrites it with the stored order, or with an empty string
     * when no row exists for this list, and that value is sent as sort.
     */
    private String orderBy = "average";
    private TodayClassifyDao classifyDao;
    private GoodsListOrderByDao goodsListOrderByDao;

    /**
     * Reads the host activity from the view at once, so the view must already have one. The
     * application context is kept for the px-to-dp conversion in the scroll listener.
     */
    public TodayCategoryPresenter(GoodsListView view) {
        this.view = view;
        activity = view.getHostActivity();
        context = activity.getApplicationContext();
        classifyDao = new TodayClassifyDaoImpl();
        goodsListOrderByDao = new GoodsListOrderByDaoImpl();
    }

    //保存当前页面的排序方式到数据库
    private void saveOrderBy(String orderBy) {
        LogUtil.debug("TodayCategoryFgPresenter_onOrderSelectedChange--orderBy-->" + orderBy);
        //更新本地数据库内容
        String whereStr = "goods_list='cid_" + view.getListTag() + "'";
        ContentValues values = new ContentValues();
        values.put("list_order_by", orderBy);
        goodsListOrderByDao.update(values, whereStr);
        //list回滚至顶部
        view.getRecyclerView().scrollToPosition(0);
    }

    //显示loadingLayout请求过程提示
    private void showLoading() {
        // Called from loadData for every action except 70001, and unlike hideLoading it does not
        // check the layout for null.
        view.getLoadingLayout().setVisibility(View.VISIBLE);
    }

    //隐藏loadingLayout请求过程提示
    private void hideLoading() {
        // Null-guarded so it can run from request callbacks without a loading layout.
        if (view.getLoadingLayout() != null) {
            view.getLoadingLayout().setVisibility(View.GONE);
        }
    }

    /**
     * 设置排序栏
     */
    @Override
    public void setupOrderBar() {
        // Shows "average" until loadData reads the stored order and calls setOrderBy again.
        view.getOrderByView().setOrderBy(true, "average");
        view.getOrderByView().setOnOrderSelectedListener(this);
    }

    /**
     * A sort picked on the floating bar or on the list header's bar.
     */
    @Override
    public void onOrderSelected(String orderBy) {
        // The field is not set here: loadData reads the order back from the table, so the write
        // must come first. Action 70003 makes loadData show the loading layout.
        saveOrderBy(orderBy);
        loadData(70003);
    }

    /**
     * Returns the order loadData last read, which is an empty string when the table has no row for
     * this list.
     */
    public String getOrderBy() {
        return orderBy;
    }

    /**
     * 加载界面数据
     *
     * @param whichAction 来自哪里的请求（范围：70001-70003）
     */
    @Override
    public void loadData(int whichAction) {
        // Action 70001 runs with the loading layout hidden. 70002, 70003 and any other value show
        // it until a callback hides it.
        if (whichAction != 70001) {
            showLoading();
        } else {
            hideLoading();
        }
        Goods_List_Order_By goodsListOrderBy = new Goods_List_Order_By();
        String orderByWhereStr = "goods_list='cid_" + view.getListTag() + "'";
        // Only the first row, ordered by id, is used.
        List<Goods_List_Order_By> goodsListOrderByList = goodsListOrderByDao.query(orderByWhereStr, "id");
        if (goodsListOrderByList.size() > 0) {
            goodsListOrderBy = goodsListOrderByList.get(0);
            // A row whose order is null leaves the field at its previous value, while no row at
            // all clears it to an empty string.
            if (goodsListOrderBy.getListOrderBy() != null) {
                orderBy = goodsListOrderBy.getListOrderBy();
            }
        } else {
            orderBy = "";
        }
        LogUtil.debug("TodayCategoryFgPresenter_setData--Find-->" + goodsListOrderBy.getListOrderBy());
        //刷新OrderBy实例
        view.getOrderByView().setOrderBy(true, orderBy);
        // Position 0 is redrawn after the order bar changes. On the very first load the adapter
        // does not exist yet, so this step is skipped.
        if (categoryAdapter != null) {
            categoryAdapter.notifyItemChanged(0);
        }
        // A full load always starts from page 1 with no cac_id. The success path below is what
        // moves page on to 2.
        page = 1;
        cacId = "";
        // Every parameter value goes through ApiSigner.encode, and the whole map is then signed
        // with the activity before it is sent.
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiSigner.encode("list/cid"));
        map.put("page", ApiSigner.encode("" + page));
        map.put("cid", ApiSigner.encode("" + view.getListTag()));
        map.put("size", ApiSigner.encode("20"));
        map.put("sort", ApiSigner.encode(orderBy));

        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // can touch the views directly.
        ApiClient.create("http://mapi.goods-api.example/")
                .getGoodsList(ApiSigner.sign(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        // A null response, or one that comes after the views were unbound, does
                        // nothing. An empty list stops the refresh spinner and hides the top hint;
                        // the adapter stays as it was.
                        if (responseGoods != null && view.getErrorReloadLayout() != null) {
                            if (responseGoods.getData().size() > 0) {
                                hideLoading();
                                // goodsList is replaced, not extended, so a full load shows only
                                // page 1.
                                goodsList = responseGoods.getData();
                                //获取请求到的商品数量
                                totalCount = "" + responseGoods.getTotal();
                                //判断是否已创建list要显示的adapter
                                if (categoryAdapter != null) {
                                    view.getErrorReloadLayout().setVisibility(View.GONE);//代表已经请求到数据，就隐藏底部错误外层layout（当用户下拉刷新时）
                                    // If no classify row matches, todayClassify keeps whatever an
                                    // earlier load set.
                                    classifyList = classifyDao.query("cid=" + view.getListTag(), "id");
                                    if (classifyList.size() > 0) {
                                        todayClassify = classifyList.get(0);
                                    }
                                    categoryAdapter.setNewData(todayClassify, goodsList);
                                    // Example: page 1 arrives and page becomes 2, so the first
                                    // loadMoreData sends page 2 with this cac_id.
                                    page = 2;
                                    cacId = responseGoods.getCac_id();
                                    // Status 3 is the same value loadMoreData sets after adding a
                                    // page. The scroll listener asks for more only while the
                                    // status is neither 0 nor 2.
                                    categoryAdapter.setLoadStatus(3);
                                    view.getSwipeLayout().setRefreshing(false);
                                    setupScrollListener();

                                } else {
                                    view.getErrorReloadLayout().setVisibility(View.GONE);//代表已经请求到数据，就隐藏底部错误外层layout（当用户点击重新加载时）
                                    classifyList = classifyDao.query("cid=" + view.getListTag(), "id");
                                    if (classifyList.size() > 0) {
                                        todayClassify = classifyList.get(0);
                                    } else {
                                        // With no stored row, a new empty Today_Classify is
                                        // passed, so the adapter receives a non-null object.
                                        todayClassify = new Today_Classify();
                                    }
                                    categoryAdapter = new RecTodayCategoryListAdapter(activity, TodayCategoryPresenter.this, view.getListTag(), todayClassify, goodsList);
                                    //接口回调——listItem点击事件
                                    categoryAdapter.setOnItemClickListener(new RecTodayCategoryListAdapter.CategoryItemClickListener() {
                                        @Override
                                        public void onItemClick(View v, int position) {
                                            // Each field is read from the adapter item at the
                                            // clicked position through getItem. Source type 20009
                                            // is passed along to the detail screen.
                                            IntentGoodsDetailBean intentGoodsDetailBean = new IntentGoodsDetailBean();
                                            intentGoodsDetailBean.setId(categoryAdapter.getItem(position).getId());
                                            intentGoodsDetailBean.setImage(categoryAdapter.getItem(position).getImage());
                                            intentGoodsDetailBean.setFromType(20009);
                                            intentGoodsDetailBean.setGoodsName(categoryAdapter.getItem(position).getTitle());
                                            intentGoodsDetailBean.setPrice(categoryAdapter.getItem(position).getPrice());
                                            intentGoodsDetailBean.setCoupon_value(categoryAdapter.getItem(position).getCoupon_value());
                                            intentGoodsDetailBean.setSell_num(categoryAdapter.getItem(position).getSell_num());
                                            GoodsDetailLauncher.launch(activity, intentGoodsDetailBean);
                                        }
                                    });
                                    // The adapter is attached only in this branch; a refresh
                                    // reuses the one already set.
                                    view.getRecyclerView().setAdapter(categoryAdapter);
                                    page = 2;
                                    cacId = responseGoods.getCac_id();
                                    view.getSwipeLayout().setRefreshing(false);
                                    categoryAdapter.setLoadStatus(3);
                                    setupScrollListener();
                                }
                            } else {
                                hideLoading();
                                view.getSwipeLayout().setRefreshing(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        hideLoading();
                        // The views are already unbound, so only the loading layout has been
                        // touched.
                        if (view.getErrorReloadLayout() == null) {
                            return;
                        }
                        if (categoryAdapter == null) {//如果列表中尚无数据，显示partError
                            showErrorView();
                            view.getSwipeLayout().setRefreshing(false);
                        } else {
                            view.getSwipeLayout().setRefreshing(false);
                            // With data already shown, the list stays and only the status goes
                            // back to 3, so reaching the end can ask for more again.
                            categoryAdapter.setLoadStatus(3);
                        }
                    }
                });
    }

    /**
     * 重置保存的排序方式
     */
    @Override
    public void resetOrderBy() {
        // Deletes any row for this list, then inserts a new one with "average" under the same key.
        Goods_List_Order_By goodsListOrderBy = new Goods_List_Order_By();
        goodsListOrderBy.setGoodsList("cid_" + view.getListTag());
        goodsListOrderBy.setListOrderBy("average");
        goodsListOrderByDao.delete("goods_list='cid_" + view.getListTag() + "'");
        goodsListOrderByDao.insert(goodsListOrderBy);
    }

    /**
     * 处理页头变化
     *
     * @param position 当前可见的最后一个列表项
     */
    @Override
    public void onPageChanged(int position) {
        // The position is lowered by one before PageLoadUtil uses it, together with totalCount and
        // the fixed 10, to update the floating counter.
        PageLoadUtil.updateFloatBtnNum(position - 1, totalCount,
                10, view.getFloatBtnLayout(), view.getFloatBtnNumCurrent(), view.getFloatBtnNumTotal(), view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }

    /**
     * 显示部分错误view
     */
    public void showErrorView() {
        // Reached only when no adapter exists yet. The retry button reloads with action 70002,
        // which shows the loading layout again.
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    /**
     * Passes the RecyclerView scroll state straight on to PageLoadUtil.
     */
    public void updateFloatBtnState(int state) {
        PageLoadUtil.updateFloatBtnState(state, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
    }


    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    /**
     * 上拉加载更多数据
     */
    public void loadMoreData() {
        // Sends the same request as loadData, but with the current page and cac_id and without the
        // loading layout. categoryAdapter is used with no null check, so a full load must have
        // succeeded first.
        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData--goodsListOrderBy-->" + orderBy);

        Map<String, String> map = new HashMap<>();
        map.put("r", ApiSigner.encode("list/cid"));
        map.put("page", ApiSigner.encode("" + page));
        map.put("cid", ApiSigner.encode("" + view.getListTag()));
        map.put("size", ApiSigner.encode("20"));
        map.put("sort", ApiSigner.encode(orderBy));
        map.put("cac_id", ApiSigner.encode(cacId));

        ApiClient.create("http://mapi.goods-api.example/")
                .getGoodsList(ApiSigner.sign(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(final ResponseGoods responseGoods) {
                        if (responseGoods != null) {
                            if (responseGoods.getData().size() > 0) {
                                // The total is refreshed from every non-empty page.
                                totalCount = "" + responseGoods.getTotal();
                                categoryAdapter.setLoadStatus(3);
                                goodsList = responseGoods.getData();
                                // New goods are appended through addData. page and cacId move on
                                // only after a non-empty page.
                                categoryAdapter.addData(goodsList);
                                page++;
                                cacId = responseGoods.getCac_id();
                            } else {
                                // totalCount comes from an earlier successful response. The last
                                // visible position is compared with it to pick status 11 or 2.
                                if (lastVisiblePosition < Integer.parseInt(totalCount)) {
                                    categoryAdapter.setLoadStatus(11);
                                } else {
                                    categoryAdapter.setLoadStatus(2);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData_call--HTTP_ERROR-->异常");
                        throwable.printStackTrace();
                        // Status 4 is neither 0 nor 2, so reaching the end again starts another
                        // attempt.
                        categoryAdapter.setLoadStatus(4);
                    }
                });
    }

    //为RecyclerView设置滚动监听
    public void setupScrollListener() {
        // Each full load calls this: the listener of the last one is replaced, not added to.
        view.getRecyclerView().clearOnScrollListeners();
        // State changes drive pull-to-refresh, paging and the float buttons. Each scroll step
        // drives the counter and the floating sort bar.
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateFloatBtnState(newState);
                // With no cut line view, -100 falls under the 30 dp bound, so pull-to-refresh is
                // turned off.
                int top = -100;
                if (view.getCutLineView() != null) {
                    int[] location = new int[2];
                    view.getCutLineView().getLocationOnScreen(location);
                    top = location[1];//获取空view距离屏幕顶部的距离
                    top = DensityUtil.px2dp(context, top);//将像素（px）转化为dp
                }
                // Between 31 and 59 dp neither branch runs and refresh stays as it was. For
                // example, a cut line at 45 dp changes nothing, 20 dp disables refresh and 80 dp
                // enables it.
                if (top <= 30) {
                    view.getSwipeLayout().setRefreshEnabled(false);
                    view.getSwipeLayout().setRefreshing(false);
                }
                if (top >= 60) {
                    view.getSwipeLayout().setRefreshEnabled(true);
                    view.getSwipeLayout().setRefreshing(false);
                }
                LogUtil.debug("TodayCategoryFgPresenter_scrollRecycleView_onScrollStateChanged--top-->" + top);
                //当停止滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                    // With a single item the status becomes 2, so no more pages are requested.
                    if (view.getLayoutManager().getItemCount() == 1) {
                        categoryAdapter.setLoadStatus(2);
                    } else if (lastVisiblePosition + 1 == view.getLayoutManager().getItemCount()) {
                        LogUtil.debug("TodayCategoryFgPresenter_onScrollStateChanged-getLoadStatus--->" + categoryAdapter.getLoadStatus());
                        if (categoryAdapter.getLoadStatus() != 0
                                && categoryAdapter.getLoadStatus() != 2) {
                            // The status is set to 1 and then at once to 0. Status 0 blocks a
                            // second request from another idle event until the response sets 3,
                            // 11, 2 or 4.
                            categoryAdapter.setLoadStatus(1);
                            categoryAdapter.setLoadStatus(0);
                            //加载更多数据
                            loadMoreData();
                        }
                    }
                }
            }

            //当recyclerView滚动时
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                onPageChanged(lastVisiblePosition);

                // Finds the row under the list's top edge, halfway across the sort bar's measured
                // width.
                View childView = recyclerView.findChildViewUnder(view.getOrderByView().getMeasuredWidth() / 2.0F, 1.0F);
                if (childView != null) {
                    // Every row's content description must hold an integer. A value of 1 or more
                    // shows the floating sort bar; 0 or less hides it.
                    int tag = Integer.parseInt(childView.getContentDescription().toString());
                    LogUtil.info("TodayCategoryFgPresenter---onScrolled--->" + tag);
                    if (tag >= 1) {
                        view.getOrderByView().setVisibility(View.VISIBLE);
                    } else {
                        view.getOrderByView().setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
