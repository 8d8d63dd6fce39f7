/*
 * Connects the eight @Bind fields of IndexTodayCategoryFragment to views in its inflated layout,
 * and releases them again. bind looks up each id with findRequiredView, which throws when the
 * layout lacks that id. castView then checks the found view against the field's declared type
 * before it is assigned. unbind sets the same eight fields back to null, so both methods must name
 * the same set of fields; a field that is bound but not cleared would keep its view after the
 * fragment's view is destroyed.
 */
package com.pelvalin.shoppingguide.ui.index.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.ui.widget.GoodsListOrderByView;
import com.pelvalin.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public class IndexTodayCategoryFragment$$ViewBinder<T extends IndexTodayCategoryFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The local view is reused for every lookup. swipe_target resolves to the recycler field,
		// so a layout whose swipe_target is not a BetterRecyclerView fails at the cast here rather
		// than later in initViews.
		view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
		target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
		view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
		target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
		view = finder.findRequiredView(source, R.id.order_view_today_category, "field 'orderView'");
		target.orderView = finder.castView(view, R.id.order_view_today_category, "field 'orderView'");
		view = finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'");
		target.imageErrorReminder = finder.castView(view, R.id.image_error_reminder, "field 'imageErrorReminder'");
		view = finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'");
		target.tvErrorReminder = finder.castView(view, R.id.tv_error_reminder, "field 'tvErrorReminder'");
		view = finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
		target.btnErrorReload = finder.castView(view, R.id.btn_error_reload, "field 'btnErrorReload'");
		view = finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
		target.linearErrorReload = finder.castView(view, R.id.linear_error_reload, "field 'linearErrorReload'");
		view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
		target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");

	}

	@Override
	public void unbind(T target) {
		// Reached through ButterKnife.unbind in the fragment's onDestroyView. After that, every
		// getter that returns one of these fields gives null.
		target.recyclerGoodsList = null;
		target.mSwipeToLoadLayout = null;
		target.orderView = null;
		target.imageErrorReminder = null;
		target.tvErrorReminder = null;
		target.btnErrorReload = null;
		target.linearErrorReload = null;
		target.linearLoading = null;
	}
}
