/*
 * Exercises the nine tab under Robolectric against a ShopApiServer. It covers the navigation
 * entries and category tabs built from the JSON, the goods on each category page, pull-to-refresh,
 * reload after a failed load, and teardown while requests are held. openNineTab starts
 * IndexActivity, taps the bottom bar entry and keeps the IndexNineNewFragment it finds in the nine
 * field. currentPage reads that field to get the category page in view. Checks search the view
 * tree with find for a TextView by its exact text, so they depend on text rather than view ids.
 */
package com.pelvalin.shoppingguide.ui.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.AppTestHelper;
import com.pelvalin.shoppingguide.model.IntentGoodsDetailBean;
import com.pelvalin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalin.shoppingguide.ui.index.IndexActivity;
import com.pelvalin.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.schedulers.TestScheduler;

import shopapi.ShopApiServer;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {

    /**
     * Navigation entry Hot has jump_type 1 and value tea; Web has jump_type 2 and a URL. Apple
     * belongs to nine category 1 (Food) and Ball to 2 (Toys), so each page should list one goods.
     */
    private static final String DATA = "{\"nine\":{\"navigation\":["
            + "{\"name\":\"Hot\",\"icon\":\"\",\"jump_type\":1,\"jump_value\":\"tea\"},"
            + "{\"name\":\"Web\",\"icon\":\"\",\"jump_type\":2,\"jump_value\":\"http://x/page/a\"}],"
            + "\"categories\":[{\"cid\":1,\"name\":\"Food\"},{\"cid\":2,\"name\":\"Toys\"}]},"
            + "\"goods\":[{\"id\":\"a1\",\"title\":\"Apple\",\"price\":\"9.9\",\"coupon_value\":\"1\",\"sell_num\":\"5\",\"nine_cid\":1},"
            + "{\"id\":\"b1\",\"title\":\"Ball\",\"price\":\"8.8\",\"coupon_value\":\"2\",\"sell_num\":\"7\",\"nine_cid\":2}]}";

    private ShopApiServer server;
    private ActivityController<IndexActivity> app;
    private IndexActivity activity;
    private IndexNineNewFragment nine;

    @After
    public void tearDown() {
        // server is null when a test fails before starting it, as can happen in
        // failedLoadShowsReloadWhichRecovers.
        if (server != null) server.stop();
        System.clearProperty("shop.api.base");
    }

    private View openNineTab() {
        app = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = app.get();
        ((ViewGroup) activity.findViewById(R.id.linear_index_bottom_bar)).getChildAt(3).performClick();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The last IndexNineNewFragment among the activity's fragments is the one kept in
            // nine.
            if (f instanceof IndexNineNewFragment) nine = (IndexNineNewFragment) f;
        }
        return nine.getView();
    }

    private View currentPage() {
        for (Fragment f : nine.getChildFragmentManager().getFragments()) {
            // The first child fragment that the pager marks visible to the user is the page in
            // view; the result is null before any page exists.
            if (f.getUserVisibleHint()) return f.getView();
        }
        return null;
    }

    private static TextView find(View v, String text) {
        // Depth-first search: the view itself is checked first, then each child in order. The
        // first exact match wins, and the result is null when nothing matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        // The instanceof test in the loop condition guards the cast, so a plain view that does not
        // match returns null at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void showsNavigationAndCategoryTabs() throws Exception {
        server = AppTestHelper.startServer(DATA);
        final View root = openNineTab();
        final CustomTabLayout tabs = (CustomTabLayout) root.findViewById(R.id.custom_smart_text_tab);
        AppTestHelper.waitUntil("tabs and navigation", () -> tabs.getTabCount() == 2
                && find(root, "Hot") != null && find(root, "Web") != null);
        assertEquals("Food", tabs.getTabAt(0).getText().toString());
        assertEquals("Toys", tabs.getTabAt(1).getText().toString());
        // The test expects an entry with jump_type 1 to open the search screen with its jump_value
        // as the hot word.
        find(root, "Hot").performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("tea", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void secondTabListsItsCategoryGoods() throws Exception {
        server = AppTestHelper.startServer(DATA);
        final View root = openNineTab();
        final CustomTabLayout tabs = (CustomTabLayout) root.findViewById(R.id.custom_smart_text_tab);
        AppTestHelper.waitUntil("tabs", () -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).performClick();
        AppTestHelper.waitUntil("page 2 goods", () -> find(currentPage(), "Ball") != null);
        // Ball is only in category 2, so Apple from Food must not be on this page.
        assertEquals(null, find(currentPage(), "Apple"));
        ((View) find(currentPage(), "Ball").getParent()).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail screen gets the goods as an IntentGoodsDetailBean with id b1.
        assertEquals("b1", ((IntentGoodsDetailBean) detail.getSerializableExtra("intent_goods_detail")).getId());
    }

    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        server = AppTestHelper.startServer(DATA);
        final View root = openNineTab();
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout);
        AppTestHelper.waitUntil("page 1 goods", () -> currentPage() != null && find(currentPage(), "Apple") != null);
        server.stop();
        // The new server renames Apple to Apricot, so seeing Apricot proves the list was fetched
        // again.
        server = AppTestHelper.startServer(DATA.replace("Apple", "Apricot"));
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // A made-up drag at x 100, one millisecond per event: down at y 10, moves to y 200 and
            // 300, then up at y 400.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 100, i == 0 ? 10 : 100 + 100 * i, 0));
        }
        AppTestHelper.waitUntil("reloaded goods", () -> find(currentPage(), "Apricot") != null);
        // Once the new goods are shown, the refresh state must have ended.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void failedLoadShowsReloadWhichRecovers() throws Exception {
        // Pointing at a closed port makes the first load fail.
        AppTestHelper.pointAtClosedPort();
        final View root = openNineTab();
        final View error = root.findViewById(R.id.linear_error_reload);
        AppTestHelper.waitUntil("reload shown", () -> error.getVisibility() == View.VISIBLE);
        // The working server starts only after the error layout shows, so the reload is the first
        // request that can succeed.
        server = AppTestHelper.startServer(DATA);
        root.findViewById(R.id.btn_error_reload).performClick();
        final CustomTabLayout tabs = (CustomTabLayout) root.findViewById(R.id.custom_smart_text_tab);
        AppTestHelper.waitUntil("tabs after reload", () -> tabs.getTabCount() == 2);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void theScreenComingAfterLeavingTheAppCrashesNothingAndNoViewIsKept() throws Exception {
        server = AppTestHelper.startServer(DATA);
        TestScheduler requests = AppTestHelper.holdRequests();
        openNineTab();
        // The activity is destroyed while the requests are still held.
        app.pause().stop().destroy();
        assertNull(AppTestHelper.releaseRequests(requests));
        // The fragment keeps appBarLayout and the float button layout in static members. Both must
        // be null after destroy, so no view outlives the screen.
        assertNull(IndexNineNewFragment.appBarLayout);
        assertNull(IndexNineNewFragment.getFloatBtnLayout());
    }
}
