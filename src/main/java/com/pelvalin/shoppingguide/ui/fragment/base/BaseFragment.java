package com.pelvalin.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of every screen fragment. onCreateView calls the hooks in this order: initRootView (inflate
 * rootView), ButterKnife binding, initPresenter, onFragmentVisible and onVisible when the fragment
 * is already visible, then initViews. A screen sets isPrepared in initViews and calls loadData
 * itself; onVisible calls onLazyLoad, and so loadData, each time the page becomes visible, so the
 * lazy load runs once the page is both visible and prepared.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Activity activity;
    /**
     * Visible to the user. A pager sets it through setUserVisibleHint; a fragment outside a pager
     * counts as visible.
     */
    protected boolean isVisible = true;
    //view已创建并初始化
    protected boolean isPrepared = false;
    /**
     * Set when onVisible starts the stat page and cleared after onInvisible, so a page end is only
     * reported after its start.
     */
    protected boolean statEnabled = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initRootView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initPresenter();
        if (isVisible) {
            onFragmentVisible();
            onVisible();
        }
        initViews();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible == isVisibleToUser) {
            return;
        }
        isVisible = isVisibleToUser;
        // Without a view yet, onCreateView reports the visibility.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            onFragmentVisible();
            onVisible();
        } else {
            onInvisible();
            statEnabled = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible && isPrepared) {
            onFragmentResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    //加载rootView
    protected abstract void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void initPresenter() {
    }

    //绑定后初始化界面
    protected void initViews() {
    }

    public void onFragmentVisible() {
    }

    protected void onVisible() {
        statEnabled = true;
        onLazyLoad();
    }

    protected void onInvisible() {
    }

    protected void onLazyLoad() {
        loadData();
    }

    //懒加载数据
    protected void loadData() {
    }

    protected void onFragmentResume() {
    }
}
