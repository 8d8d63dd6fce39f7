/*
 * Lets a presenter reach the home screen's views without the fragment class: the pager and tab
 * strip, title and hot search views, the error, floating ad and pop grid views, the cut line, the
 * host activity and the fragment itself. IndexTodayNewsFragment implements it by returning its
 * fields.
 */
package com.pelvalin.shoppingguide.ui.index.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalin.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalin.shoppingguide.ui.widget.DragFloatView;
import com.pelvalin.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalin.shoppingguide.ui.widget.MyGridView;
import com.pelvalin.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface TodayNewsView {

    //获取viewPager
    HackyViewPager getViewPager();

    //获取标题类别logo元素
    LinearLayout getTitleLogoLayout();

    //获取标题logo图片
    ImageView getTitleLogo();

    //获取TAB
    CustomTabLayout getTabLayout();
    //获取全局刷新错误信息
    LinearLayout getErrorReloadLayout();

    //获取浮动广告位
    DragFloatView getDragFloatView();

    //获取热门搜索区域元素
    TextView getHotSearchDesc();

    //获取Activity
    Activity getHostActivity();

    BaseFragment getFragment();

    MyGridView getGridView();

    LinearLayout getFloatCloseLayout();

    ImageView getFloatContentImage();

    //获取分割线
    View getCutLineIndicator();

}
