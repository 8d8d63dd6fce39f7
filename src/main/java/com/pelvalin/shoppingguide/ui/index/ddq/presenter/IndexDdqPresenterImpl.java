/*
 * Loads the list of rush-buy rounds and builds the round screen from it: an indicator of round
 * titles and a pager with one goods-list fragment per round. The indicator and the pager are kept
 * in step in both directions. loadData shows the loading layout, sends a signed request on an io
 * thread and handles the answer on the main thread. A null list or a failure shows the error
 * layout, whose reload button runs loadData again.
 */
package com.pelvalin.shoppingguide.ui.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvalin.shoppingguide.model.RushBuyRoundBean;
import com.pelvalin.shoppingguide.model.response.ResponseData;
import com.pelvalin.shoppingguide.net.ApiClient;
import com.pelvalin.shoppingguide.net.ApiSigner;
import com.pelvalin.shoppingguide.ui.index.ddq.IndexDdqHostView;
import com.pelvalin.shoppingguide.ui.index.ddq.IndexDdqNewListFragment;
import com.pelvalin.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.pelvalin.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The rush-buy rounds: an indicator of round time and state over a pager of one goods list per
 * round, the current round selected.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    private IndexDdqHostView view;

    public IndexDdqPresenterImpl(IndexDdqHostView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // A retry starts from a clean state: error hidden, loading shown.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiSigner.encode("ddq/rounds"));
        ApiClient.create("http://mapi.goods-api.example/")
                .getRushBuyRounds(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<RushBuyRoundBean>>>() {
                    @Override
                    public void call(ResponseData<List<RushBuyRoundBean>> response) {
                        // With no loading layout, the answer is ignored and nothing else runs.
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // Only a null list counts as failure; an empty one still goes to
                        // setupRounds and gives an empty indicator and pager.
                        if (response.getData() == null) {
                            showErrorView();
                        } else {
                            setupRounds(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexDdqPresenterImpl_loadData--HTTP_ERROR-->" + throwable);
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        showErrorView();
                    }
                });
    }

    private void setupRounds(final List<RushBuyRoundBean> rounds) {
        final RecyclerIndicatorView indicator = view.getIndicatorView();
        final ViewPager pager = view.getViewPager();
        List<String> titles = new ArrayList<>();
        // Defaults to the first round. Any round flagged current overrides it, and the last
        // flagged one wins: flags 0,1,0 select index 1, and flags 0,0,0 select 0.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            // Each title is two lines, the round time above its shown state.
            titles.add(rounds.get(i).getTime() + "\n" + rounds.get(i).getRound_show());
            if (rounds.get(i).getCurrent() == 1) {
                current = i;
            }
        }
        // Tapping an indicator moves the pager, and the page listener below then moves the
        // indicator, so both routes end in the same selection.
        indicator.setItems(titles, new RecyclerIndicatorView.OnIndicatorClickListener() {
            @Override
            public void onIndicatorClick(int position) {
                pager.setCurrentItem(position);
            }
        });
        // One fragment per round, created by position from the final rounds list and held in the
        // host fragment's child fragment manager.
        pager.setAdapter(new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return IndexDdqNewListFragment.newInstance(rounds.get(position));
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setSelectedPosition(position);
            }
        });
        // Jumps without animation. ViewPager reports no selection when the item is already
        // current, as index 0 is on a fresh adapter, so the indicator is also set directly.
        pager.setCurrentItem(current, false);
        indicator.setSelectedPosition(current);
    }

    private void showErrorView() {
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // The listener is set on each error and replaces the previous one; loadData then hides the
        // error layout again.
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
}
