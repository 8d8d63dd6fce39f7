/*
 * Fills the home page's featured goods list page by page and keeps the screen's float counter in
 * step with the scroll position. requestData must run first, because it creates the adapter and
 * wires item clicks, the retry button and the scroll listener. After that, loadData, the retry
 * button, a scroll that rests on the last row and a footer tap all go through request. Each
 * response either replaces the list (page one) or appends to it, then advances page and cac_id,
 * and the next request sends them back. The adapter's load status gates overlapping
 * scroll-triggered loads.
 */
package com.pelvalin.shoppingguide.ui.index.home.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.pelvalin.shoppingguide.model.GoodsNormalBean;
import com.pelvalin.shoppingguide.model.response.ResponseGoods;
import com.pelvalin.shoppingguide.net.ApiClient;
import com.pelvalin.shoppingguide.net.ApiSigner;
import com.pelvalin.shoppingguide.ui.index.home.GoodsListHeaderView;
import com.pelvalin.shoppingguide.util.PageLoadUtil;
import com.pelvalin.shoppingguide.util.common.LogUtil;
import com.pelvalin.shoppingguide.util.intent.GoodsDetailLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页精选商品列表的presenter: the featured goods in the goods list adapter, page by page as the
 * user reaches the end, with the float counter of the home screen.
 */
public class NewsArrivalPresenter implements INewsArrivalPresenter, OnLoadMoreListener {

    private GoodsListHeaderView view;
    private Activity activity;
    private RecTodayCategoryListAdapter adapter;
    /**
     * Next page to ask for; a first-page request sets it back to 1, and only a response that
     * carried goods raises it.
     */
    private int page = 1;
    /**
     * Cursor string returned with each non-empty page and sent with the next request; it is
     * cleared together with the page number so page 1 starts fresh.
     */
    private String cacId = "";
    /**
     * Total from the last non-empty response, kept as text for the float counter; it stays "0"
     * until such a response arrives.
     */
    private String totalCount = "0";

    public NewsArrivalPresenter(GoodsListHeaderView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    /**
     * Puts the empty list in place with its item clicks, retry button and paging; loadData fills it.
     */
    @Override
    public void requestData() {
        adapter = new RecTodayCategoryListAdapter(activity, this, "featured", null, new ArrayList<GoodsNormalBean>());
        adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.CategoryItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                GoodsDetailLauncher.launch(activity, adapter.getItem(position), 20001);
            }
        });
        view.getRecyclerView().setAdapter(adapter);
        // The retry button first lets the header view refresh itself, then asks for page 1 again.
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.refreshData();
                loadData();
            }
        });
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                PageLoadUtil.updateFloatBtnState(newState, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
                // At rest on the footer: the next page, unless one is loading (0) or none is left (2).
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && view.getLayoutManager().findLastVisibleItemPosition() == adapter.getItemCount() - 1
                        && adapter.getLoadStatus() != 0 && adapter.getLoadStatus() != 2) {
                    // Marking the adapter as loading before the request makes further idle events
                    // on the footer fail the check above until the response sets another status.
                    adapter.setLoadStatus(0);
                    request(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onPageChanged(view.getLayoutManager().findLastVisibleItemPosition());
            }
        });
    }

    /**
     * Loads page 1 again, replacing the list.
     */
    @Override
    public void loadData() {
        request(true);
    }

    /**
     * A tap on the failed footer asks for the next page again.
     */
    @Override
    public void onLoadMore() {
        request(false);
    }

    @Override
    public void onPageChanged(int position) {
        // The last visible position is shifted down by one before it reaches the counter, so with
        // row 11 last in view the counter works from 10.
        PageLoadUtil.updateFloatBtnNum(position - 1, totalCount, 10, view.getFloatBtnLayout(),
                view.getFloatBtnNumCurrent(), view.getFloatBtnNumTotal(), view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }

    /**
     * firstPage resets the counters before the parameters are built, so page 1 always goes out
     * with page=1 and an empty cac_id; otherwise the stored page and cursor are sent.
     */
    private void request(final boolean firstPage) {
        if (firstPage) {
            page = 1;
            cacId = "";
        }
        // Each value is encoded on its own, then the whole map is signed with the activity; "r"
        // selects the featured goods route.
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiSigner.encode("goods/featured"));
        map.put("page", ApiSigner.encode("" + page));
        map.put("size", ApiSigner.encode("20"));
        map.put("cac_id", ApiSigner.encode(cacId));
        ApiClient.create("http://mapi.goods-api.example/")
                .getFeaturedGoods(ApiSigner.sign(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        // With no swipe layout the response is dropped and no view is touched.
                        if (view.getSwipeLayout() == null) {
                            return;
                        }
                        view.getSwipeLayout().setRefreshing(false);
                        // Only a non-empty page changes the list, total, page and cursor. An empty
                        // one just sets status 2, which stops further scroll loads, and leaves
                        // page as it was: after pages 1 and 2 arrive page is 3, and an empty page
                        // 3 keeps it at 3.
                        if (responseGoods.getData().size() > 0) {
                            view.getErrorReloadLayout().setVisibility(View.GONE);
                            if (firstPage) {
                                adapter.setNewData(null, responseGoods.getData());
                            } else {
                                adapter.addData(responseGoods.getData());
                            }
                            totalCount = "" + responseGoods.getTotal();
                            page++;
                            cacId = responseGoods.getCac_id();
                            // Status 3 is not one of the two that block the scroll check, so the
                            // next rest on the footer loads again.
                            adapter.setLoadStatus(3);
                        } else {
                            adapter.setLoadStatus(2);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("NewsArrivalPresenter_request--HTTP_ERROR-->" + throwable);
                        if (view.getSwipeLayout() == null) {
                            return;
                        }
                        view.getSwipeLayout().setRefreshing(false);
                        // With no goods yet the retry layout shows; otherwise the footer offers a retry.
                        if (adapter.getItemCount() == 2) {
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        } else {
                            adapter.setLoadStatus(4);
                        }
                    }
                });
    }
}
