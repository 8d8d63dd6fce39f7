/*
 * Drives the search screen end to end under Robolectric against the stub shop server. setUp serves
 * 23 goods ("berry cup", then "apple 1" to "apple 22"), one today category and two hot words. It
 * then opens GoodsSearchProActivity with a word whose describe becomes the hint, and takes the
 * DtkSearchFragment shown in the content frame. Each test acts on that fragment's views and checks
 * the history tags, the visibility and the intents the activity started. Tests that need server
 * data poll with AppTestHelper.waitUntil.
 */
package com.pelvalin.shoppingguide.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelvalin.shoppingguide.AppTestHelper;
import com.pelvalin.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.pelvalin.shoppingguide.model.IntentGoodsDetailBean;
import com.pelvalin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalin.shoppingguide.ui.activity.CategoryGoodsActivity;
import com.pelvalin.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.pelvalin.shoppingguide.ui.activity.SearchResultActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopapi.ShopApiServer;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    private ShopApiServer server;
    private GoodsSearchProActivity activity;
    private DtkSearchFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Only the 22 apple titles contain "a", so a search for "a" matches 22 goods and leaves
        // "berry cup" out.
        StringBuilder goods = new StringBuilder("{\"id\":\"b1\",\"title\":\"berry cup\"}");
        for (int i = 1; i <= 22; i++) {
            goods.append(",{\"id\":\"a").append(i).append("\",\"title\":\"apple ").append(i).append("\"}");
        }
        server = AppTestHelper.startServer("{\"goods\":[" + goods + "],\"today_classify\":[{\"cid\":1,\"name\":\"Women\"}],"
                + "\"hot_words\":[{\"name\":\"shoe\",\"describe\":\"shoes\"},{\"name\":\"hat\"}]}");
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setName("dress");
        word.setDescribe("summer dress");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSearchProActivity.class)
                .putExtra("intent_search_data_from", word);
        activity = Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup().get();
        fragment = (DtkSearchFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps the next test from sending requests to this stopped server's
        // address.
        System.clearProperty("shop.api.base");
    }

    /**
     * Reads the tag texts in child order; each child must be a TextView or the cast throws.
     */
    private static List<String> tags(TagFlowLayout layout) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            tags.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    @Test
    public void showsHintHotWordsAndCategories() throws Exception {
        // The hint comes from the describe of the word passed in setUp, not from its name.
        assertEquals("summer dress", fragment.getSearchEditText().getHint().toString());
        AppTestHelper.waitUntil("hot tags", () -> tags(fragment.getHotTagLayout()).equals(Arrays.asList("shoe", "hat")));
        AppTestHelper.waitUntil("category tags", () -> tags(fragment.getCategoryTagLayout()).equals(Arrays.asList("Women")));
        assertEquals(View.GONE, fragment.getHistoryList().getVisibility());
    }

    @Test
    public void searchKeepsHistoryAndListsMatchingGoodsPageByPage() throws Exception {
        // Searches in two ways: the keyboard search action for "b", then the right icon for "a".
        fragment.getSearchEditText().setText("b");
        fragment.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        fragment.getSearchEditText().setText("a");
        fragment.getRightIconLayout().performClick();
        // History lists the newest keyword first and becomes visible once it has an entry.
        assertEquals(Arrays.asList("a", "b"), tags(fragment.getHistoryTagLayout()));
        assertEquals(View.VISIBLE, fragment.getHistoryList().getVisibility());
        // The newest started activity comes first.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("a", started.getStringExtra(SearchResultActivity.EXTRA_KEYWORD));
        assertEquals("b", shadowOf(activity).getNextStartedActivity().getStringExtra(SearchResultActivity.EXTRA_KEYWORD));

        // Builds the result screen from the intent that the "a" search started, so it searches for
        // "a".
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, started).setup().get();
        final RecyclerView list = (RecyclerView) ((ViewGroup) results.findViewById(android.R.id.content)).getChildAt(0);
        final RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list.getAdapter();
        // The first page gives 22 items; waiting for a holder at position 1 makes sure that row is
        // laid out before it is clicked.
        AppTestHelper.waitUntil("first page", () -> adapter.getItemCount() == 22
                && list.findViewHolderForAdapterPosition(1) != null);
        // Row 1 opens "apple 1", the first match, and the detail intent carries its title as the
        // goods name.
        list.getChildAt(1).performClick();
        IntentGoodsDetailBean detail = (IntentGoodsDetailBean) shadowOf(results).getNextStartedActivity()
                .getSerializableExtra("intent_goods_detail");
        assertEquals("apple 1", detail.getGoodsName());

        // Scrolling far past the end asks for the next page; the count grows from 22 to 24, and
        // index 22 holds "apple 22".
        list.scrollBy(0, 100000);
        AppTestHelper.waitUntil("second page", () -> adapter.getItemCount() == 24);
        assertEquals("apple 22", adapter.getItem(22).getTitle());
        assertEquals(2, adapter.getLoadStatus());
    }

    @Test
    public void oneEnterKeyPressSearchesOnce() {
        fragment.getSearchEditText().setText("b");
        // An Enter key-down and key-up pair is one press and must start exactly one search; the
        // null from the second getNextStartedActivity shows there was no second start.
        fragment.getSearchEditText().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        fragment.getSearchEditText().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("b", shadowOf(activity).getNextStartedActivity().getStringExtra(SearchResultActivity.EXTRA_KEYWORD));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void categoryTagListsItsGoods() throws Exception {
        AppTestHelper.waitUntil("category tags", () -> fragment.getCategoryTagLayout().getChildCount() == 1);
        // Tapping the only category tag, "Women" with cid 1, opens that category's goods list.
        fragment.getCategoryTagLayout().getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryGoodsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("intent_category_cid", 0));
        // A category tap is not a keyword search, so the history stays hidden.
        assertEquals(View.GONE, fragment.getHistoryList().getVisibility());
    }

    @Test
    public void clearHistoryEmptiesIt() throws Exception {
        AppTestHelper.waitUntil("hot tags", () -> fragment.getHotTagLayout().getChildCount() == 2);
        // Hot tag 1 is "hat"; tapping it adds its name to the history.
        fragment.getHotTagLayout().getChildAt(1).performClick();
        assertEquals(Arrays.asList("hat"), tags(fragment.getHistoryTagLayout()));
        // Clearing removes every tag and hides the history block again.
        fragment.getClearHistoryLayout().performClick();
        assertEquals(0, fragment.getHistoryTagLayout().getChildCount());
        assertEquals(View.GONE, fragment.getHistoryList().getVisibility());
    }

    @Test
    public void typingShowsRelatedWords() throws Exception {
        fragment.getSearchEditText().setText("ap");
        // Related words arrive from the server after typing, so the test polls until the block
        // shows; the list then holds a single entry, "apple".
        AppTestHelper.waitUntil("related words", () -> fragment.getRelativeWordLayout().getVisibility() == View.VISIBLE);
        assertEquals(1, fragment.getRelativeWordList().getAdapter().getCount());
        assertEquals("apple", fragment.getRelativeWordList().getAdapter().getItem(0));
        // Picking the related word puts it in the history and hides the related block.
        fragment.getRelativeWordList().performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("apple"), tags(fragment.getHistoryTagLayout()));
        assertEquals(View.GONE, fragment.getRelativeWordLayout().getVisibility());
        fragment.getSearchEditText().setText("ap");
        AppTestHelper.waitUntil("related words again", () -> fragment.getRelativeWordLayout().getVisibility() == View.VISIBLE);
        // Emptying the text hides the block at once, with no wait, unlike the show after typing.
        fragment.getSearchEditText().setText("");
        assertEquals(View.GONE, fragment.getRelativeWordLayout().getVisibility());
    }

    @Test
    public void emptyKeywordSearchesNothing() {
        // With nothing typed, the right icon starts no activity and records no history.
        fragment.getRightIconLayout().performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, fragment.getHistoryList().getVisibility());
    }
}
