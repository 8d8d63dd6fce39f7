/*
 * Drives the home screen's goods lists under Robolectric against a local ShopApiServer fed one
 * JSON catalogue of 25 goods. setUp starts the server and IndexActivity and waits for the tab
 * pager. Each test reaches a page fragment through page or showCategory, waits on the adapter's
 * item count with waitForGoods, and calls scrollToEnd to make the next page load. The failure
 * tests swap the shop.api.base property to a closed port and put the saved value back before
 * retrying, so the order save, break, restore, retry matters. tearDown stops the server and clears
 * that property.
 */
package com.pelvalin.shoppingguide.ui.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvalin.shoppingguide.AppTestHelper;
import com.pelvalin.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.pelvalin.shoppingguide.dao.GoodsListOrderByDaoImpl;
import com.pelvalin.shoppingguide.ui.activity.GoodsDetailActivity;
import com.pelvalin.shoppingguide.ui.index.IndexActivity;
import com.pelvalin.shoppingguide.ui.widget.GoodsListOrderByView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import rx.schedulers.TestScheduler;

import shopapi.ShopApiServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    private ShopApiServer server;
    private ActivityController<IndexActivity> app;
    private IndexActivity activity;

    /** 25 goods of category 7, the last 22 featured; g25 is the cheapest. */
    @Before
    public void setUp() throws Exception {
        // Builds the JSON array by hand. The leading comma is skipped for i == 1, price is 100 - i
        // (g1 costs 99, g25 costs 75), and featured is false only for g1 to g3.
        StringBuilder goods = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            goods.append(i > 1 ? "," : "").append("{id:'g").append(i).append("',title:'goods ").append(i)
                    .append("',price:'").append(100 - i).append("',coupon_value:'5',sell_num:'").append(i)
                    .append("',cid:7,featured:").append(i > 3).append('}');
        }
        server = AppTestHelper.startServer("{today_classify:[{cid:7,name:'Shoes'}],hot_words:[],goods:[" + goods + "]}");
        app = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = app.get();
        // The tests reach the pager through the static IndexTodayNewsFragment.viewPager, so
        // nothing may touch it before its adapter is set.
        AppTestHelper.waitUntil("tabs", () -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that a base URL from this test, including one restored after
        // pointAtClosedPort, does not reach the next test.
        System.clearProperty("shop.api.base");
    }

    private <T extends Fragment> T page(Class<T> type) {
        // The home fragment is taken as the first fragment of the activity, and its pages are its
        // child fragments. A page the pager has not created yet is not found.
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // The message is the simple name of the page type that was looked for.
        throw new AssertionError(type.getSimpleName());
    }

    private static RecTodayCategoryListAdapter waitForGoods(final RecyclerView list, final int goods) throws Exception {
        // The adapter holds a header row at position 0 and a footer after the goods, so n goods
        // make n + 2 items. For example, 20 goods give 22 items, and 25 give 27 with the footer at
        // 26.
        AppTestHelper.waitUntil(goods + " goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == goods + 2);
        return (RecTodayCategoryListAdapter) list.getAdapter();
    }

    private static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Advances the main looper by three seconds of fake time, so the smooth scroll finishes
        // and any load it triggers can start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private IndexTodayCategoryFragment showCategory() {
        // Pager item 0 is the featured list, and item 1 is the page of the only category, cid 7.
        IndexTodayNewsFragment.viewPager.setCurrentItem(1);
        return page(IndexTodayCategoryFragment.class);
    }

    @Test
    public void categoryListPagesToTheEnd() throws Exception {
        RecyclerView list = showCategory().getRecyclerView();
        RecTodayCategoryListAdapter adapter = waitForGoods(list, 20);
        // Position 1 holds the first goods because position 0 is the header.
        assertEquals("g1", adapter.getItem(1).getId());
        scrollToEnd(list);
        waitForGoods(list, 25);
        // After the second page, positions 1 to 25 hold g1 to g25, so position 21 is g21.
        assertEquals("g21", adapter.getItem(21).getId());
        scrollToEnd(list);
        // Either status value is accepted as the end state of the list.
        AppTestHelper.waitUntil("no more", () -> adapter.getLoadStatus() == 11 || adapter.getLoadStatus() == 2);
        scrollToEnd(list);
        // 25 goods plus the header put the footer at position 26.
        TextView footer = (TextView) list.findViewHolderForAdapterPosition(26).itemView;
        assertEquals("没有更多了", footer.getText().toString());
    }

    @Test
    public void theHeaderSortBarReordersStoresAndStaysAfterRefreshAndScroll() throws Exception {
        IndexTodayCategoryFragment category = showCategory();
        RecyclerView list = category.getRecyclerView();
        RecTodayCategoryListAdapter adapter = waitForGoods(list, 20);
        // The header row at position 0 is a ViewGroup whose child 1 is the sort bar placed inside
        // the list.
        GoodsListOrderByView headerBar = (GoodsListOrderByView) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(1);
        assertTrue(headerBar.isShown());
        headerBar.getChildAt(2).performClick();
        // Sorting by price moves g25, the cheapest at 75, to position 1.
        AppTestHelper.waitUntil("price order", () -> "g25".equals(adapter.getItem(1).getId()));
        // The chosen order is stored per list under the key cid_7, so it can survive a refresh.
        assertEquals("price", new GoodsListOrderByDaoImpl().query("goods_list='cid_7'", "id").get(0).getListOrderBy());
        category.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The refresh must keep the price order, so g25 stays first.
        AppTestHelper.waitUntil("refreshed", () -> "g25".equals(adapter.getItem(1).getId()));
        ShadowLog.clear();
        list.scrollBy(0, 1);
        // After three loads one scroll listener is left: one move is handled once.
        assertEquals(1, ShadowLog.getLogs().stream().filter(log -> log.msg.contains("---onScrolled--->")).count());
        // While the header inside the list is on screen, the fragment's own floating sort bar
        // stays hidden.
        assertFalse(category.getOrderByView().isShown());
        // Scrolling the header out of view, to position 12, must show the floating bar carrying
        // the same order.
        list.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(category.getOrderByView().isShown());
        assertEquals("price", category.getOrderByView().getOrderBy());
    }

    @Test
    public void failedFirstLoadShowsRetryAndRetryLoads() throws Exception {
        // The working base is saved before pointAtClosedPort replaces it, so it can be restored
        // for the retry.
        String base = System.getProperty("shop.api.base");
        AppTestHelper.pointAtClosedPort();
        IndexTodayCategoryFragment category = showCategory();
        AppTestHelper.waitUntil("retry", () -> category.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        System.setProperty("shop.api.base", base);
        category.getRetryButton().performClick();
        waitForGoods(category.getRecyclerView(), 20);
        assertEquals(View.GONE, category.getErrorReloadLayout().getVisibility());
    }

    @Test
    public void goodsTapOpensTheDetailWithNameAndPrice() throws Exception {
        RecyclerView list = showCategory().getRecyclerView();
        waitForGoods(list, 20);
        // Position 2 is g2, so the detail must show price 100 - 2 = 98, coupon 5 and 2 sold.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        GoodsDetailActivity screen = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        StringBuilder texts = new StringBuilder();
        // Every child of the content root is cast to TextView, and the texts are joined, each
        // followed by '|'.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            texts.append(((TextView) root.getChildAt(i)).getText()).append('|');
        }
        assertEquals("goods 2|¥98|券 5元|已售 2|", texts.toString());
    }

    @Test
    public void aFailedNextPageOfTheFeaturedListLoadsOnAFooterTap() throws Exception {
        // The featured list is pager item 0 and is shown from the start, so no tab switch is
        // needed.
        RecyclerView list = page(IndexTodayNewsArrivalFragment.class).getRecyclerView();
        RecTodayCategoryListAdapter adapter = waitForGoods(list, 20);
        String base = System.getProperty("shop.api.base");
        AppTestHelper.pointAtClosedPort();
        scrollToEnd(list);
        // Only the next page fails here; the first 20 goods are already shown.
        AppTestHelper.waitUntil("failed page", () -> adapter.getLoadStatus() == 4);
        System.setProperty("shop.api.base", base);
        // 20 goods plus the header put the footer at position 21, and tapping it retries the
        // failed page.
        list.findViewHolderForAdapterPosition(21).itemView.performClick();
        // Only g4 to g25 are featured, 22 in all, so the second page adds just two.
        waitForGoods(list, 22);
    }

    @Test
    public void featuredListLoadsAndPages() throws Exception {
        RecyclerView list = page(IndexTodayNewsArrivalFragment.class).getRecyclerView();
        RecTodayCategoryListAdapter adapter = waitForGoods(list, 20);
        // g1 to g3 are not featured, so g4 leads the featured list.
        assertEquals("g4", adapter.getItem(1).getId());
        scrollToEnd(list);
        waitForGoods(list, 22);
        assertEquals(View.VISIBLE, IndexTodayNewsFragment.getRelativeFloatBtn().getVisibility());
        // The total shown is the featured count, 22.
        assertEquals("22", IndexTodayNewsFragment.getTotalNumView().getText().toString());
    }

    @Test
    public void goodsComingAfterLeavingTheAppCrashNothing() throws Exception {
        // Requests are held on the TestScheduler so that their answers can come only after the
        // activity is destroyed.
        TestScheduler requests = AppTestHelper.holdRequests();
        showCategory();
        page(IndexTodayNewsArrivalFragment.class).onRefresh();
        app.pause().stop().destroy();
        // The test expects releaseRequests to return null once the held requests are let go after
        // destroy.
        assertNull(AppTestHelper.releaseRequests(requests));
    }
}
