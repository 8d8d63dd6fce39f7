/*
 * Starts IndexActivity under Robolectric against the stub server. The tests check the bottom bar
 * of five tabs, that a page loads its data only once it is shown, and the order of the page start
 * and end calls logged under the StatAgent tag. Each test starts its own server, and tearDown
 * stops it and clears the base address property.
 */
package com.pelvalin.shoppingguide.ui.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.AppTestHelper;
import com.pelvalin.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.pelvalin.shoppingguide.ui.index.home.IndexTodayNewsFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import shopapi.ShopApiServer;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    private ShopApiServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    @Test
    public void startsOnTheHomeScreenBehindFiveTabs() throws Exception {
        server = AppTestHelper.startServer("{today_classify:[{cid:1,name:'Tea'}],hot_words:[],goods:[]}");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        LinearLayout bottomBar = (LinearLayout) activity.findViewById(R.id.linear_index_bottom_bar);
        assertEquals(5, bottomBar.getChildCount());
        assertEquals("首页", ((TextView) bottomBar.getChildAt(0)).getText().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager_index)).getCurrentItem());
        // The home pager is read through a static field; its page title at index 1 is the one
        // today category served, "Tea".
        AppTestHelper.waitUntil("home tabs", () -> IndexTodayNewsFragment.viewPager.getAdapter() != null
                && IndexTodayNewsFragment.viewPager.getAdapter().getPageTitle(1).equals("Tea"));
    }

    @Test
    public void aPageLoadsOnlyOnceItIsVisibleAndPrepared() throws Exception {
        server = AppTestHelper.startServer("{today_classify:[],hot_words:[],goods:[],"
                + "class_tree:[{cid:1,name:'Tea',sub_class:[]},{cid:2,name:'Cups',sub_class:[]}]}");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        VerticalTabLayout categoryTabs = (VerticalTabLayout) activity.findViewById(R.id.tab_layout_category_level1);
        // The category page is not shown yet. After a second for any reply to arrive and an idle
        // of the main looper, it still has no tabs, so it did not load.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, categoryTabs.getTabCount());
        ((LinearLayout) activity.findViewById(R.id.linear_index_bottom_bar)).getChildAt(1).performClick();
        // Showing the category page by its bottom tab starts the load, and the two served classes
        // become two tabs.
        AppTestHelper.waitUntil("category tabs", () -> categoryTabs.getTabCount() == 2);
    }

    @Test
    public void aPageEndIsReportedOnlyAfterItsStart() throws Exception {
        server = AppTestHelper.startServer("{today_classify:[],hot_words:[],goods:[]}");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppTestHelper.waitUntil("home tabs", () -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
        LinearLayout bottomBar = (LinearLayout) activity.findViewById(R.id.linear_index_bottom_bar);
        // Clearing the log first keeps only the calls made by the tab switch.
        ShadowLog.clear();
        bottomBar.getChildAt(4).performClick();
        // Switching from the home screen to tab 4 logs two page ends, then the start of the
        // personal page.
        assertEquals("[onPageEnd, onPageEnd, onPageStart IndexPersonalFragment_我的页面]", statAgentLog());
        ShadowLog.clear();
        bottomBar.getChildAt(0).performClick();
        // Going back to tab 0 logs one page end, then two starts with the labels shown.
        assertEquals("[onPageEnd, onPageStart IndexTodayNewsFragment_首页, onPageStart 首页列表_精选]", statAgentLog());
    }

    /**
     * Collects the messages logged under the StatAgent tag, in log order, as one list string so
     * the whole sequence is compared.
     */
    private static String statAgentLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatAgent")) {
            messages.add(item.msg);
        }
        return messages.toString();
    }
}
