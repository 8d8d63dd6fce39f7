package com.pelvalin.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.pelvalin.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.pelvalin.shoppingguide.model.GoodsNormalBean;
import com.pelvalin.shoppingguide.model.response.ResponseGoods;
import com.pelvalin.shoppingguide.net.ApiClient;
import com.pelvalin.shoppingguide.net.ApiSigner;
import com.pelvalin.shoppingguide.util.SpaceItemDecoration;
import com.pelvalin.shoppingguide.util.intent.GoodsDetailLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Search results: the goods whose titles contain the keyword under "intent_search_keyword", a page
 * more each time the user scrolls to the end; a goods tap opens its detail.
 */
public class SearchResultActivity extends AppCompatActivity implements OnLoadMoreListener {

    public static final String EXTRA_KEYWORD = "intent_search_keyword";

    private String keyword;
    private RecTodayCategoryListAdapter adapter;
    private int page = 1;
    private String cacId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 10005, 6));
        adapter = new RecTodayCategoryListAdapter(this, this, keyword, null, new ArrayList<GoodsNormalBean>());
        adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.CategoryItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                GoodsDetailLauncher.launch(SearchResultActivity.this, adapter.getItem(position), 20010);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a scroll by the user (dy > 0) that reaches the end asks for more, so a
                // failed page is asked again on the next scroll, not in a loop.
                if (dy > 0 && !recyclerView.canScrollVertically(1)
                        && adapter.getLoadStatus() != 0 && adapter.getLoadStatus() != 2) {
                    loadPage();
                }
            }
        });
        setContentView(recyclerView);
        loadPage();
    }

    /**
     * A tap on the failed footer asks for the failed page again.
     */
    @Override
    public void onLoadMore() {
        loadPage();
    }

    private void loadPage() {
        adapter.setLoadStatus(0);
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiSigner.encode("search/goods"));
        map.put("keyword", ApiSigner.encode(keyword));
        map.put("page", ApiSigner.encode("" + page));
        map.put("size", ApiSigner.encode("20"));
        map.put("sort", ApiSigner.encode("average"));
        map.put("cac_id", ApiSigner.encode(cacId));
        ApiClient.create("http://mapi.goods-api.example/")
                .getSearchGoods(ApiSigner.sign(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods response) {
                        // The first page replaces the whole list, so it shows from its top.
                        if (page == 1) {
                            adapter.setNewData(null, response.getData());
                        } else {
                            adapter.addData(response.getData());
                        }
                        page++;
                        cacId = response.getCac_id();
                        // Item count less header and footer = the goods shown so far.
                        adapter.setLoadStatus(adapter.getItemCount() - 2 >= response.getTotal() ? 2 : 3);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        adapter.setLoadStatus(4);
                    }
                });
    }
}
