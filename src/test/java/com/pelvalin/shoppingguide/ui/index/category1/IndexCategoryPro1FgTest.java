/*
 * Exercises the category screen reached by bottom tab 1 of IndexActivity against the stub server.
 * DATA serves two classes: the first has a banner and two sub classes that search a word; the
 * second has a word sub class and one whose jump type 3 lists category 9. open builds the app,
 * switches to the screen and looks up its tab layout and vertical pager inside that fragment's
 * view. openLoaded starts the server first, because the switch sends the load, and then waits for
 * both tabs. The tests tap tabs and rows, pull to reload, fail a load and destroy the app.
 */
package com.pelvalin.shoppingguide.ui.index.category1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.AppTestHelper;
import com.pelvalin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalin.shoppingguide.ui.activity.CategoryGoodsActivity;
import com.pelvalin.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.pelvalin.shoppingguide.ui.activity.SearchResultActivity;
import com.pelvalin.shoppingguide.ui.index.IndexActivity;
import com.pelvalin.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.pelvalin.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopapi.ShopApiServer;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro1FgTest {

    private static final String DATA = "{\"class_tree\":["
            + "{\"cid\":1,\"name\":\"女装\",\"banner\":\"b.png\",\"jump_type\":2,\"jump_value\":\"http://x/\",\"sub_class\":["
            + "{\"name\":\"连衣裙\",\"jump_type\":1,\"jump_value\":\"连衣裙\"},{\"name\":\"T恤\",\"jump_type\":1,\"jump_value\":\"T恤\"}]},"
            + "{\"cid\":2,\"name\":\"男装\",\"sub_class\":[{\"name\":\"衬衫\",\"jump_type\":1,\"jump_value\":\"衬衫\"},"
            + "{\"name\":\"童装\",\"jump_type\":3,\"jump_value\":\"9\"}]}]}";

    private ShopApiServer server;
    private ActivityController<IndexActivity> app;
    private FragmentActivity activity;
    private View root;
    private VerticalTabLayout tabs;
    private VerticalViewPager pager;

    @After
    public void tearDown() {
        // A test that points at a closed port can end before it starts a server, so the field can
        // be null here.
        if (server != null) {
            server.stop();
        }
        System.clearProperty("shop.api.base");
    }

    /** Opens the super category tab of the app. */
    private void open() {
        app = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = app.get();
        ((LinearLayout) activity.findViewById(R.id.linear_index_bottom_bar)).getChildAt(1).performClick();
        // Other screens use the same ids: look inside this screen only.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // If no such fragment is found, root stays null and the lookups below throw.
            if (fragment instanceof IndexCategoryPro1Fg) {
                root = fragment.getView();
            }
        }
        tabs = (VerticalTabLayout) root.findViewById(R.id.tab_layout_category_level1);
        pager = (VerticalViewPager) root.findViewById(R.id.vertical_viewpager_category_level1);
    }

    private void openLoaded() throws Exception {
        server = AppTestHelper.startServer(DATA);
        open();
        // The two classes in DATA give two tabs, so reaching that count means the load has been
        // applied.
        AppTestHelper.waitUntil("two tabs", () -> tabs.getTabCount() == 2);
    }

    private RecyclerView page(int position) {
        // Takes the page fragment that the pager's adapter gives for this position; its view is
        // the page's RecyclerView.
        return (RecyclerView) ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    @Test
    public void twoClassesGiveTwoTabsAndTwoPages() throws Exception {
        openLoaded();
        assertEquals("男装", tabs.getTabAt(1).getTitleView().getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        // title, banner, two sub classes; title, two sub classes
        assertEquals(4, page(0).getAdapter().getItemCount());
        assertEquals(3, page(1).getAdapter().getItemCount());
    }

    @Test
    public void tabAndPageFollowEachOther() throws Exception {
        openLoaded();
        tabs.getTabAt(1).performClick();
        // A tab click moves the pager, and a pager move checks the matching tab and unchecks the
        // other once the looper idles.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(1).isChecked());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getTabAt(0).isChecked());
        assertFalse(tabs.getTabAt(1).isChecked());
    }

    @Test
    public void subClassTapSearchesItsWord() throws Exception {
        openLoaded();
        // On page 0, position 0 is the title and position 1 the banner, so position 2 is the first
        // sub class, 连衣裙, with jump type 1.
        AppTestHelper.waitUntil("page laid out", () -> page(0).findViewHolderForAdapterPosition(2) != null);
        page(0).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("连衣裙", ((Goods_Search_Hot_New) next.getSerializableExtra("intent_search_data_from")).getName());
        // Jump type 1 passes the word with act 1, so the search screen starts a result search for
        // it as soon as it is built.
        GoodsSearchProActivity search = Robolectric.buildActivity(GoodsSearchProActivity.class, next).setup().get();
        assertEquals("连衣裙", shadowOf(search).getNextStartedActivity().getStringExtra(SearchResultActivity.EXTRA_KEYWORD));
    }

    @Test
    public void categoryJumpListsThatCategorysGoods() throws Exception {
        openLoaded();
        tabs.getTabAt(1).performClick();
        // Page 1 has no banner, so position 2 is the second sub class: jump type 3 with value "9",
        // parsed into cid 9.
        AppTestHelper.waitUntil("page laid out", () -> page(1).findViewHolderForAdapterPosition(2) != null);
        page(1).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("intent_category_cid", 0));
    }

    @Test
    public void pullOnTheFirstPageReloads() throws Exception {
        openLoaded();
        server.stop();
        // The new data renames the second class to 童装, so the tab title shows whether the reload
        // reached the new server.
        server = AppTestHelper.startServer(DATA.replace("男装", "童装"));
        View swipe = root.findViewById(R.id.swipeToLoadLayout);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // A down at y 10, moves to y 200 and y 300 and an up at y 400, all at x 100, make a
            // pull down on the refresh layout.
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 100, i == 0 ? 10 : 100 + 100 * i, 0));
        }
        AppTestHelper.waitUntil("reloaded", () -> tabs.getTabCount() == 2
                && "童装".equals(tabs.getTabAt(1).getTitleView().getText().toString()));
    }

    @Test
    public void failedLoadShowsReloadAndReloadLoads() throws Exception {
        // Requests to the closed port fail, so the screen shows its reload block.
        AppTestHelper.pointAtClosedPort();
        open();
        final View reload = root.findViewById(R.id.linear_error_reload);
        AppTestHelper.waitUntil("reload shown", () -> reload.getVisibility() == View.VISIBLE);
        server = AppTestHelper.startServer(DATA);
        // The reload button sends the load again, now to the started server; on success the tabs
        // fill and the block hides.
        root.findViewById(R.id.btn_error_reload).performClick();
        AppTestHelper.waitUntil("two tabs", () -> tabs.getTabCount() == 2);
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void leavingTheAppKeepsNoViewOfTheScreen() throws Exception {
        openLoaded();
        // Taking the activity through to destroy must clear the fragment's static fields, so no
        // static keeps the screen's view or activity once the app is left.
        app.pause().stop().destroy();
        assertNull(IndexCategoryPro1Fg.tabLayout);
        assertNull(IndexCategoryPro1Fg.activity);
    }
}
