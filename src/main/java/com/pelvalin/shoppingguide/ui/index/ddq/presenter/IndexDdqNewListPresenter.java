/*
 * Loads the goods of one rush-buy round and shows them in the view's RecyclerView, driving the
 * loading, empty, error and refresh layouts that the view exposes. prepare wires a scroll listener
 * that keeps the floating counter and back-to-top button current, and it also wires the reload
 * button. requestData signs a request for the round the view holds, runs it on an io thread and
 * handles the answer on the main thread. The adapter is built on the first success and after that
 * only notified, since it holds goodsList itself.
 */
package com.pelvalin.shoppingguide.ui.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.pelvalin.shoppingguide.adapter.RecDdqGoodsListAdapter;
import com.pelvalin.shoppingguide.model.GoodsNormalBean;
import com.pelvalin.shoppingguide.model.response.ResponseGoods;
import com.pelvalin.shoppingguide.net.ApiClient;
import com.pelvalin.shoppingguide.net.ApiSigner;
import com.pelvalin.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.pelvalin.shoppingguide.ui.index.ddq.IndexDdqNewListView;
import com.pelvalin.shoppingguide.util.PageLoadUtil;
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
 * The goods of one rush-buy round as a vertical list: 70004 first load (loading layout shown),
 * 70001 pull-to-refresh (the spinner ends when the answer comes).
 */
public class IndexDdqNewListPresenter implements IndexDdqListPresenter {

    private IndexDdqNewListView view;
    /**
     * Final and handed to the adapter, so each answer is cleared into this list and refilled here
     * rather than replacing it; the click handler also reads it.
     */
    private final List<GoodsNormalBean> goodsList = new ArrayList<>();
    private RecDdqGoodsListAdapter adapter;
    /**
     * Last total reported by the server; 0 until an answer arrives.
     */
    private int total;

    public IndexDdqNewListPresenter(IndexDdqNewListView view) {
        this.view = view;
    }

    /**
     * The host's float counter shows this list's position of its total.
     */
    @Override
    public void setPosition(int position) {
        // total is passed as text. The counter and to-top views come from the view and from
        // IndexDdqNewFragment's static getters.
        PageLoadUtil.updateFloatBtnNum(position, "" + total, 10, view.getFloatBtnLayout(),
                IndexDdqNewFragment.getFloatBtnNumCurrent(), IndexDdqNewFragment.getFloatBtnNumTotal(),
                view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }

    @Override
    public void prepare() {
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The scroll state decides which floating button shows.
                PageLoadUtil.updateFloatBtnState(newState, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll reports the index of the last visible row, or NO_POSITION when
                // nothing is laid out.
                setPosition(view.getLinearLayoutManager().findLastVisibleItemPosition());
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload after an error counts as a first load, so the loading layout shows.
                requestData(70004);
            }
        });
    }

    @Override
    public void requestData(int whichAction) {
        // Any earlier error is hidden before the request; it shows again only if this request
        // fails while no list has loaded yet.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Only a first load shows the loading layout. A 70001 refresh leaves it hidden and relies
        // on the swipe spinner, which stops when the answer comes.
        if (whichAction == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiSigner.encode("ddq/goods"));
        // The round is read from the view at request time, so each call asks for the view's
        // current round.
        map.put("round_id", ApiSigner.encode(view.getRushBuyRound().getId()));
        ApiClient.create("http://mapi.goods-api.example/")
                .getRushBuyGoods(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        // With no loading layout, the answer is dropped before any view is
                        // touched.
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // Called for either action, so a refresh spinner always ends with the
                        // answer.
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        total = responseGoods.getTotal();
                        // The list is replaced, not appended to: a refresh that returns 20 items
                        // after 30 leaves 20.
                        goodsList.clear();
                        goodsList.addAll(responseGoods.getData());
                        // An empty answer shows the empty layout; a non-empty one hides it again.
                        view.getEmptyBaseLayout().setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                        if (adapter == null) {
                            adapter = new RecDdqGoodsListAdapter(goodsList, new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // The goods are looked up in goodsList at tap time, so a tap
                                    // after a refresh opens the refreshed entry at that position.
                                    GoodsDetailLauncher.launch(view.getHostActivity(), goodsList.get(position), 20003);
                                }
                            });
                            view.getRecyclerView().setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexDdqNewListPresenter_requestData--HTTP_ERROR-->" + throwable);
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        // After any successful load, a failure leaves the old list on screen and
                        // only ends the loading layout and spinner. The error layout shows only
                        // when nothing has loaded yet.
                        if (adapter == null) {
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
