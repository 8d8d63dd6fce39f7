/*
 * Checks the parts of the home screen header under Robolectric: the category tabs, the channel
 * pop-up grid, a push that names a category, the hot search word, the activity entrance and the
 * reload after a failed start. Most tests start a ShopApiServer with a JSON catalogue and build
 * IndexActivity through startHome, which waits for the static IndexTodayNewsFragment.viewPager to
 * get its adapter. The failure test instead points the app at a closed port first and starts the
 * server only just before pressing reload. tearDown stops any server, clears shop.api.base and
 * resets the static IndexActivity.fromPush.
 */
package com.pelvalin.shoppingguide.ui.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.AppTestHelper;
import com.pelvalin.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.pelvalin.shoppingguide.dao.TodayClassifyDaoImpl;
import com.pelvalin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalin.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.pelvalin.shoppingguide.ui.activity.WebPageActivity;
import com.pelvalin.shoppingguide.ui.index.IndexActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopapi.ShopApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Two categories give three tabs, because a featured tab comes first. The hot word with assign
     * 1 is the one expected in the search box. The activity URLs carry their own host, yet the
     * tests expect their paths under the test server's base.
     */
    private static final String DATA = "{today_classify:[{cid:7,name:'Shoes'},{cid:8,name:'Bags'}],"
            + "hot_words:[{name:'tea',assign:0},{name:'socks',describe:'socks',assign:1}],goods:[],"
            + "activity:{pic:'p.png',url:'http://mapi.example/page/sale',effect_url:'http://mapi.example/page/fx'}}";

    private ShopApiServer server;
    private IndexActivity activity;

    @After
    public void tearDown() {
        // server stays null when a test fails before startServer, as can happen in
        // failedTabLoadShowsReloadAndReloadRecovers.
        if (server != null) {
            server.stop();
        }
        System.clearProperty("shop.api.base");
        // fromPush is static and is reset so that a push-started test does not change how the next
        // one starts.
        IndexActivity.fromPush = false;
    }

    private IndexTodayNewsFragment startHome(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        // The home fragment is the first fragment of the activity.
        IndexTodayNewsFragment home = (IndexTodayNewsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        AppTestHelper.waitUntil("tabs", () -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
        return home;
    }

    private View view(IndexTodayNewsFragment home, int id) {
        // Looks up a view inside the home fragment's layout, so the fragment's view must already
        // exist.
        return home.getView().findViewById(id);
    }

    @Test
    public void tabsComeFromTheServerCategoriesAndATabTapShowsItsPage() throws Exception {
        server = AppTestHelper.startServer(DATA);
        IndexTodayNewsFragment home = startHome(new Intent());
        // Three tabs: the fixed featured tab at 0 and one per server category.
        assertEquals(3, home.getTabLayout().getTabCount());
        assertEquals("精选", home.getTabLayout().getTabAt(0).getText().toString());
        assertEquals("Bags", home.getTabLayout().getTabAt(2).getText().toString());
        // The categories are also written to the local database, where cid 8 is Bags.
        assertEquals("Bags", new TodayClassifyDaoImpl().query("cid=8", "id").get(0).getName());
        home.getTabLayout().getTabAt(2).performClick();
        assertEquals(2, IndexTodayNewsFragment.viewPager.getCurrentItem());
    }

    @Test
    public void channelPopJumpsToThePickedPageAndBackClosesItThenLeaves() throws Exception {
        server = AppTestHelper.startServer(DATA);
        IndexTodayNewsFragment home = startHome(new Intent());
        view(home, R.id.linear_today_deploy).performClick();
        assertEquals(View.VISIBLE, view(home, R.id.layout_today_pop).getVisibility());
        assertEquals(3, home.getGridView().getAdapter().getCount());
        assertEquals("Shoes", home.getGridView().getAdapter().getItem(1).toString());
        // Grid position 1 is Shoes, so the pager moves to item 1.
        home.getGridView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, IndexTodayNewsFragment.viewPager.getCurrentItem());
        assertEquals(View.GONE, view(home, R.id.layout_today_pop).getVisibility());

        view(home, R.id.linear_today_deploy).performClick();
        // With the pop-up open, back is consumed and only closes it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, view(home, R.id.layout_today_pop).getVisibility());
        // A second back press, sent as a down and up pair, finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushWithACategoryIdLandsOnThatCategoryPage() throws Exception {
        server = AppTestHelper.startServer(DATA);
        startHome(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "8"));
        // cid 8 is the second category, so it sits at pager item 2, after the featured tab.
        assertEquals(2, IndexTodayNewsFragment.viewPager.getCurrentItem());
    }

    @Test
    public void hotWordShowsAndTheSearchEntryOpensTheSearchWithIt() throws Exception {
        server = AppTestHelper.startServer(DATA);
        IndexTodayNewsFragment home = startHome(new Intent());
        // The hot search text must be socks, the word with assign 1, not tea.
        AppTestHelper.waitUntil("hot word", () -> "socks".equals(home.getHotSearchDesc().getText().toString()));
        view(home, R.id.linear_title_search_rec).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        // The search screen receives the hot word as a serializable Goods_Search_Hot_New.
        assertEquals("socks", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void activityEntranceOpensItsPageClosesAndLoadsTheEffect() throws Exception {
        server = AppTestHelper.startServer(DATA);
        IndexTodayNewsFragment home = startHome(new Intent());
        AppTestHelper.waitUntil("entrance", () -> home.getDragFloatView().getVisibility() == View.VISIBLE);
        WebView effects = (WebView) view(home, R.id.web_wg_index_effects);
        // The effects WebView loads the path of effect_url from the test server, without any tap.
        assertEquals(server.getBaseUrl() + "page/fx", shadowOf(effects).getLastLoadedUrl());
        home.getDragFloatView().performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // Tapping the entrance opens WebPageActivity with the path of url on the test server.
        assertEquals(server.getBaseUrl() + "page/sale", page.getStringExtra(WebPageActivity.EXTRA_URL));
        home.getFloatCloseLayout().performClick();
        assertEquals(View.GONE, home.getDragFloatView().getVisibility());
    }

    @Test
    public void failedTabLoadShowsReloadAndReloadRecovers() throws Exception {
        // The home screen is built directly, not through startHome, because its tabs never load
        // while the port is closed.
        AppTestHelper.pointAtClosedPort();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        IndexTodayNewsFragment home = (IndexTodayNewsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        AppTestHelper.waitUntil("reload", () -> home.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        // Starting the server only now makes the reload the first request that can succeed.
        server = AppTestHelper.startServer(DATA);
        home.getErrorReloadLayout().findViewById(R.id.btn_error_reload).performClick();
        AppTestHelper.waitUntil("tabs", () -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
        assertEquals(View.GONE, home.getErrorReloadLayout().getVisibility());
        assertEquals(3, home.getTabLayout().getTabCount());
        // The reload must also bring back the hot word and the entrance, not only the tabs.
        AppTestHelper.waitUntil("hot word", () -> "socks".equals(home.getHotSearchDesc().getText().toString()));
        AppTestHelper.waitUntil("entrance", () -> home.getDragFloatView().getVisibility() == View.VISIBLE);
    }

    @Test
    public void afterAReloadWithOtherCategoriesEachTabListsItsCategory() throws Exception {
        // Each goods title equals the name of its category, so a page showing the wrong category's
        // goods is caught by name.
        String goods = "goods:[{id:'a',title:'Garden',cid:1},{id:'b',title:'Pets',cid:2},{id:'c',title:'Bikes',cid:3}]}";
        server = AppTestHelper.startServer("{today_classify:[{cid:1,name:'Garden'},{cid:2,name:'Pets'}]," + goods);
        IndexTodayNewsFragment home = startHome(new Intent());
        server.stop();
        // The second catalogue lists Pets before Garden and adds Bikes, so pages built for the old
        // order must follow the new one.
        server = AppTestHelper.startServer("{today_classify:[{cid:2,name:'Pets'},{cid:1,name:'Garden'},{cid:3,name:'Bikes'}]," + goods);
        IndexTodayNewsFragment.refreshList();
        // Four tabs: featured plus three categories.
        AppTestHelper.waitUntil("new tabs", () -> home.getTabLayout().getTabCount() == 4);
        for (int i = 1; i <= 3; i++) {
            IndexTodayNewsFragment.viewPager.setCurrentItem(i);
            String name = home.getTabLayout().getTabAt(i).getText().toString();
            // Each of tabs 1 to 3 must show the goods whose title matches that tab's label.
            AppTestHelper.waitUntil(name + " goods", () -> name.equals(shownGoods(home)));
        }
    }

    /** The first goods title of the category page in view. */
    private static String shownGoods(IndexTodayNewsFragment home) {
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            // Only the category page that the pager marks as visible to the user is read.
            if (page instanceof IndexTodayCategoryFragment && page.getUserVisibleHint()) {
                RecyclerView list = ((IndexTodayCategoryFragment) page).getRecyclerView();
                // Returns null while the page has no adapter. Once it has one, returns the title
                // at position 1, the first goods after the header. waitUntil keeps polling while
                // the result is null.
                return list.getAdapter() == null ? null : ((RecTodayCategoryListAdapter) list.getAdapter()).getItem(1).getTitle();
            }
        }
        // No visible category page, for example while item 0 is shown, also gives null.
        return null;
    }
}
