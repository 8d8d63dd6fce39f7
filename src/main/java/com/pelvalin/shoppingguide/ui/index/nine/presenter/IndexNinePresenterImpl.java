/*
 * Loads the nine-nine index, which carries both the navigation entries and the category list. It
 * then builds the horizontal navigation strip and one IndexNineListFragment per category behind
 * the pager and tabs. A failure shows the retry layout, whose button runs the same load again.
 * refreshData depends on that load having filled pages: until then it repeats the index load, and
 * afterwards it reloads only the page the pager is showing.
 */
package com.pelvalin.shoppingguide.ui.index.nine.presenter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.model.NineIndexBean;
import com.pelvalin.shoppingguide.model.db.Today_Classify;
import com.pelvalin.shoppingguide.model.response.ResponseData;
import com.pelvalin.shoppingguide.net.ApiClient;
import com.pelvalin.shoppingguide.net.ApiSigner;
import com.pelvalin.shoppingguide.ui.index.category.bean.ResponseCategoryPro.DataBean.SubClassBean;
import com.pelvalin.shoppingguide.ui.index.nine.IndexNineListFragment;
import com.pelvalin.shoppingguide.ui.index.nine.IndexNineView;
import com.pelvalin.shoppingguide.util.intent.JumpLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 九块九界面的presenter: navigation entries, one goods list page per category under the tabs.
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {

    private IndexNineView view;
    /**
     * One page per category, in the order of the last index response; pager positions index
     * straight into it.
     */
    private final List<IndexNineListFragment> pages = new ArrayList<>();

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(int whichAction) {
        // The retry layout is hidden and the loading view shown before the request, so a retry
        // starts from the loading state.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingView().setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiSigner.encode("nine/index"));
        ApiClient.create("http://mapi.goods-api.example/")
                .getNineIndex(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<NineIndexBean>>() {
                    @Override
                    public void call(ResponseData<NineIndexBean> response) {
                        // With no loading view the response is dropped before any view is touched.
                        if (view.getLoadingView() == null) {
                            return;
                        }
                        view.getLoadingView().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // Navigation comes before pages, and each rebuilds its adapter from this
                        // response, so a repeated load replaces both.
                        setupNavigation(response.getData().getNavigation());
                        setupPages(response.getData().getCategories());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (view.getLoadingView() == null) {
                            return;
                        }
                        view.getLoadingView().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The listener is set anew on each failure and reruns the whole index
                        // load.
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(70002);
                            }
                        });
                    }
                });
    }

    /**
     * 刷新当前类目页; before the pages exist the whole screen loads again.
     */
    @Override
    public void refreshData() {
        if (pages.isEmpty()) {
            loadData(70001);
            return;
        }
        // The pager position equals the index into pages because the pager adapter reads pages by
        // position. The spinner is stopped at once, since the page's own load never touches the
        // swipe layout.
        pages.get(view.getViewPager().getCurrentItem()).refresh();
        view.getSwipeLayout().setRefreshing(false);
    }

    private void setupPages(final List<Today_Classify> categories) {
        // Old fragments are dropped before the new list is built, and a new FragmentPagerAdapter
        // replaces the previous one.
        pages.clear();
        for (Today_Classify category : categories) {
            pages.add(IndexNineListFragment.newInstance(category.getCid()));
        }
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from the same categories list the pages were built from, so position
                // n pairs page n with category n's name.
                return categories.get(position).getName();
            }
        });
        // The tabs are bound after the adapter is set, so they read its count and titles.
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    //顶部导航: name under a placeholder icon; a tap goes where its jump type says
    private void setupNavigation(final List<SubClassBean> entries) {
        final Activity activity = view.getHostActivity();
        view.getNavigationView().setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        view.getNavigationView().setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // 40 dp in pixels: at density 3.0 that gives a 120 px icon side and 30 px padding
                // on every edge.
                int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
                Drawable icon = activity.getResources().getDrawable(R.drawable.shape_placeholder);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // here or the icon has no size.
                icon.setBounds(0, 0, size, size);
                TextView item = new TextView(activity);
                item.setCompoundDrawables(null, icon, null, null);
                item.setGravity(Gravity.CENTER);
                item.setPadding(size / 4, size / 4, size / 4, size / 4);
                // An empty anonymous subclass, since ViewHolder is abstract.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final SubClassBean entry = entries.get(position);
                ((TextView) holder.itemView).setText(entry.getName());
                // The listener is rebound on every bind because recycled holders move between
                // entries.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpLauncher.jump(activity, entry.getName(), entry.getJump_type(), entry.getJump_value());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return entries.size();
            }
        });
    }
}
