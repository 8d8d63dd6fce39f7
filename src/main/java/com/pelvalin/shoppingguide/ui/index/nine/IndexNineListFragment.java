/*
 * Shows one nine-nine category's goods in a two-column grid that is itself the fragment's root
 * view, and loads the next page when the list comes to rest on its last row. The category id
 * travels in the fragment arguments and is read again for every request. refresh, run at the end
 * of initViews and also by the presenter, reloads page 1; scroll rests and footer taps request the
 * next page with the stored page number and cursor. The float counter and to-top views are static
 * ones owned by IndexNineNewFragment and shared by every category page, so only the visible page
 * updates them.
 */
package com.pelvalin.shoppingguide.ui.index.nine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.pelvalin.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.pelvalin.shoppingguide.model.GoodsNormalBean;
import com.pelvalin.shoppingguide.model.response.ResponseGoods;
import com.pelvalin.shoppingguide.net.ApiClient;
import com.pelvalin.shoppingguide.net.ApiSigner;
import com.pelvalin.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalin.shoppingguide.util.PageLoadUtil;
import com.pelvalin.shoppingguide.util.SpaceItemDecoration;
import com.pelvalin.shoppingguide.util.intent.GoodsDetailLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 九块九的一个类目页: the category's goods in two columns, the next page when the list rests at
 * its end; it drives the float views of IndexNineNewFragment.
 */
public class IndexNineListFragment extends BaseFragment implements OnLoadMoreListener {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private RecTodayCategoryListAdapter adapter;
    /**
     * Page number for the next "more" request; any page-1 response sets it to 2 and each appended
     * page raises it by one.
     */
    private int page = 1;
    /**
     * Cursor from the latest response, sent only with "more" requests.
     */
    private String cacId = "";
    private String totalCount = "0";

    public static IndexNineListFragment newInstance(int cid) {
        Bundle args = new Bundle();
        args.putInt("cid", cid);
        IndexNineListFragment fragment = new IndexNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid is built in code and used directly as the root view, so no layout is inflated.
        recyclerView = new RecyclerView(activity);
        rootView = recyclerView;
    }

    @Override
    protected void initViews() {
        layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(activity, 10005, 5));
        adapter = new RecTodayCategoryListAdapter(activity, this, "nine", null, new ArrayList<GoodsNormalBean>());
        adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.CategoryItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                GoodsDetailLauncher.launch(activity, adapter.getItem(position), 20004);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                PageLoadUtil.updateFloatBtnState(newState, IndexNineNewFragment.getFloatNumLayout(),
                        IndexNineNewFragment.getToTopLayout());
                // Statuses 0 (loading) and 2 (no more) block the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1
                        && adapter.getLoadStatus() != 0 && adapter.getLoadStatus() != 2) {
                    // Status 0 is set before the request, so repeated idle events on the last row
                    // are ignored until the response sets a new status.
                    adapter.setLoadStatus(0);
                    load(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the page in view drives the screen's float views.
                if (isVisible) {
                    updateFloatViews();
                }
            }
        });
        // isPrepared is raised only once layoutManager exists, because onVisible may run before
        // initViews and updateFloatViews reads it.
        isPrepared = true;
        refresh();
    }

    /**
     * A page that comes into view takes over the float views: its counter, its list to top.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPrepared) {
            updateFloatViews();
        }
    }

    private void updateFloatViews() {
        PageLoadUtil.updateFloatBtnNum(layoutManager.findLastVisibleItemPosition() - 1, totalCount, 10,
                IndexNineNewFragment.getFloatBtnLayout(), IndexNineNewFragment.getCurrentNumText(),
                IndexNineNewFragment.getTotalNumText(), IndexNineNewFragment.getToTopLayout(), recyclerView);
    }

    /**
     * 重新加载第一页
     */
    public void refresh() {
        // Status 0 here also blocks scroll-triggered loads while page 1 is in flight.
        adapter.setLoadStatus(0);
        load(false);
    }

    /**
     * A tap on the failed footer asks for the next page again.
     */
    @Override
    public void onLoadMore() {
        load(true);
    }

    private void load(final boolean more) {
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiSigner.encode("nine/goods"));
        map.put("cid", ApiSigner.encode("" + getArguments().getInt("cid")));
        // A refresh sends page 1 and an empty cursor without touching the stored values, so a
        // failed refresh leaves the old page and cursor for the next "more" request.
        map.put("page", ApiSigner.encode("" + (more ? page : 1)));
        map.put("size", ApiSigner.encode("20"));
        map.put("cac_id", ApiSigner.encode(more ? cacId : ""));
        ApiClient.create("http://mapi.goods-api.example/")
                .getNineGoods(ApiSigner.sign(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        // Every response, empty or not, goes to the adapter and moves page and
                        // cursor on.
                        if (more) {
                            adapter.addData(responseGoods.getData());
                        } else {
                            adapter.setNewData(null, responseGoods.getData());
                        }
                        page = more ? page + 1 : 2;
                        cacId = responseGoods.getCac_id();
                        totalCount = "" + responseGoods.getTotal();
                        // The item count is read after the new goods are in and runs two above the
                        // goods. For example, 42 rows with a total of 55 gives 40 < 55 and status
                        // 3; 57 rows gives 55, which is not below 55, so status 2 ends paging.
                        adapter.setLoadStatus(adapter.getItemCount() - 2 < responseGoods.getTotal() ? 3 : 2);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Any failure, a refresh included, sets status 4 and leaves page, cursor
                        // and total as they were.
                        adapter.setLoadStatus(4);
                    }
                });
    }
}
