/*
 * Tests the rush-buy screen on bottom tab 2 of IndexActivity, where rounds fill an indicator and a
 * pager of round pages, and each round page lists the goods of its round. The data always has
 * rounds r1 to r3, with r2 current and one r1 good. Tests add r2 goods to check listing, tapping,
 * empty and failed loads, and pull to refresh. The last two tests hold requests on a test
 * scheduler through AppTestHelper, so replies arrive after the activity is destroyed; they check
 * that nothing crashes and that no static keeps a view.
 */
package com.pelvalin.shoppingguide.ui.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.AppTestHelper;
import com.pelvalin.shoppingguide.model.IntentGoodsDetailBean;
import com.pelvalin.shoppingguide.ui.activity.GoodsDetailActivity;
import com.pelvalin.shoppingguide.ui.index.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.schedulers.TestScheduler;

import shopapi.ShopApiServer;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {

    /**
     * r2 is the only round with current 1, so its page is the one selected first.
     */
    private static final String ROUNDS = "\"rounds\":[{\"id\":\"r1\",\"time\":\"08:00\",\"state\":0,\"round_show\":\"已开抢\",\"current\":0},"
            + "{\"id\":\"r2\",\"time\":\"12:00\",\"state\":1,\"round_show\":\"抢购中\",\"current\":1},"
            + "{\"id\":\"r3\",\"time\":\"20:00\",\"state\":2,\"round_show\":\"即将开始\",\"current\":0}]";
    private ShopApiServer server;
    private ActivityController<IndexActivity> app;
    private IndexActivity activity;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty("shop.api.base");
    }

    private String data(String r2Goods) {
        // Each goods entry ends in a comma, so the fixed r1 good always comes last to keep the
        // array valid; with "" the r2 round has no goods.
        return "{" + ROUNDS + ",\"goods\":[" + r2Goods + "{\"id\":\"9\",\"title\":\"旧款\",\"price\":\"1\",\"round_id\":\"r1\"}]}";
    }

    private String goods(String id, String title) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"price\":\"9.9\",\"coupon_value\":\"5\",\"sell_num\":\"30\",\"round_id\":\"r2\"},";
    }

    private IndexDdqNewFragment openRushBuy() throws Exception {
        app = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = app.get();
        ((ViewGroup) activity.findViewById(R.id.linear_index_bottom_bar)).getChildAt(2).performClick();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexDdqNewFragment) return (IndexDdqNewFragment) f;
        }
        // Reached when the tab switch added no rush-buy fragment.
        throw new AssertionError("no rush-buy screen");
    }

    private IndexDdqNewListFragment roundPage(final IndexDdqNewFragment host, final String roundId) throws Exception {
        // A one-slot array lets the polling lambda hand back the page it found.
        final IndexDdqNewListFragment[] page = new IndexDdqNewListFragment[1];
        AppTestHelper.waitUntil("page of " + roundId, () -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                // Every child fragment is cast to a round page, so any other kind of child would
                // throw.
                if (((IndexDdqNewListFragment) f).getRushBuyRound().getId().equals(roundId)) page[0] = (IndexDdqNewListFragment) f;
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void roundsFillIndicatorAndPagerWithCurrentSelected() throws Exception {
        server = AppTestHelper.startServer(data(""));
        final IndexDdqNewFragment host = openRushBuy();
        AppTestHelper.waitUntil("rounds", () -> host.getViewPager().getAdapter() != null);
        assertEquals(3, host.getIndicatorView().getAdapter().getItemCount());
        assertEquals(3, host.getViewPager().getAdapter().getCount());
        // The pager opens on index 1, r2, the round marked current, and the indicator selects the
        // same index.
        assertEquals(1, host.getViewPager().getCurrentItem());
        assertEquals(1, host.getIndicatorView().getSelectedPosition());
        AppTestHelper.waitUntil("indicator items", () -> host.getIndicatorView().getChildCount() == 3);
        // Clicking indicator item 2 moves the pager, and moving the pager back to 0 moves the
        // indicator selection, both without idling the looper.
        host.getIndicatorView().getChildAt(2).performClick();
        assertEquals(2, host.getViewPager().getCurrentItem());
        assertEquals(2, host.getIndicatorView().getSelectedPosition());
        host.getViewPager().setCurrentItem(0);
        assertEquals(0, host.getIndicatorView().getSelectedPosition());
    }

    @Test
    public void roundPageListsItsGoodsAndTapOpensDetail() throws Exception {
        server = AppTestHelper.startServer(data(goods("1", "碎花裙") + goods("2", "T恤")));
        final IndexDdqNewListFragment page = roundPage(openRushBuy(), "r2");
        // r2 was given two goods, so there are two rows; row 1 is T恤, and its tap opens the detail
        // under that name.
        AppTestHelper.waitUntil("goods rows", () -> page.getRecyclerView().getChildCount() == 2);
        page.getRecyclerView().getChildAt(1).performClick();
        assertEquals("T恤", ((IntentGoodsDetailBean) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra(GoodsDetailActivity.EXTRA_GOODS)).getGoodsName());
    }

    @Test
    public void emptyRoundShowsEmptyLayout() throws Exception {
        server = AppTestHelper.startServer(data(goods("1", "碎花裙")));
        IndexDdqNewFragment host = openRushBuy();
        AppTestHelper.waitUntil("rounds", () -> host.getViewPager().getAdapter() != null);
        // The data gives r3 no goods, so its page shows the empty layout once it has loaded.
        host.getViewPager().setCurrentItem(2);
        final IndexDdqNewListFragment page = roundPage(host, "r3");
        AppTestHelper.waitUntil("empty layout", () -> page.getEmptyBaseLayout().getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedRoundsLoadShowsReloadThatRecovers() throws Exception {
        // A failed rounds request shows the screen's reload block; reloading after the server
        // starts fills the pager with the three rounds.
        AppTestHelper.pointAtClosedPort();
        final IndexDdqNewFragment host = openRushBuy();
        AppTestHelper.waitUntil("reload layout", () -> host.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        server = AppTestHelper.startServer(data(""));
        host.getReloadButton().performClick();
        AppTestHelper.waitUntil("rounds", () -> host.getViewPager().getAdapter() != null);
        assertEquals(View.GONE, host.getErrorReloadLayout().getVisibility());
        assertEquals(3, host.getViewPager().getAdapter().getCount());
    }

    @Test
    public void pullToRefreshReloadsTheRound() throws Exception {
        server = AppTestHelper.startServer(data(goods("1", "碎花裙")));
        final IndexDdqNewListFragment page = roundPage(openRushBuy(), "r2");
        AppTestHelper.waitUntil("goods", () -> page.getRecyclerView().getAdapter() != null);
        // Swapping to a server with a second r2 good shows whether the pull reloaded; the test
        // also waits for the refresh state to end.
        server.stop();
        server = AppTestHelper.startServer(data(goods("1", "碎花裙") + goods("2", "T恤")));
        View swipe = page.getSwipeToLoadLayout();
        // A drag from y 10 to y 400 at x 50, then a release, make the pull down.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 400, 0));
        AppTestHelper.waitUntil("refreshed goods", () -> page.getRecyclerView().getAdapter().getItemCount() == 2
                && !page.getSwipeToLoadLayout().isRefreshing());
    }

    @Test
    public void roundsComingAfterLeavingTheAppCrashNothingAndNoViewIsKept() throws Exception {
        server = AppTestHelper.startServer(data(goods("1", "碎花裙")));
        // From here on, the rounds request waits on the test scheduler instead of running.
        TestScheduler requests = AppTestHelper.holdRequests();
        openRushBuy();
        app.pause().stop().destroy();
        // The release runs the held request and idles the main looper after destroy. Null means no
        // uncaught exception, and the static getters must then return null.
        assertNull(AppTestHelper.releaseRequests(requests));
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexDdqNewFragment.getFloatBtnLayout());
    }

    @Test
    public void roundGoodsComingAfterLeavingTheAppCrashNothing() throws Exception {
        server = AppTestHelper.startServer(data(goods("1", "碎花裙")));
        TestScheduler requests = AppTestHelper.holdRequests();
        openRushBuy();
        // The rounds come; each round page asks for its goods, held too.
        assertNull(AppTestHelper.releaseRequests(requests));
        app.pause().stop().destroy();
        // This delivers the goods replies to pages that are already destroyed; null again means
        // nothing crashed.
        assertNull(AppTestHelper.releaseRequests(requests));
    }
}
