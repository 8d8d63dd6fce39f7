/*
 * Main screen: five fragments built once in a fixed order and paged by a ViewPager, with the
 * bottom bar's children acting as tabs. A tap on child i jumps to page i, and a page change marks
 * only child i selected, so the bar and the pager stay in step by index. A push category id is
 * saved before the pages are built. Key presses are first offered to a static check on the current
 * page's class.
 */
package com.pelvalin.shoppingguide.ui.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.cache.prefs.TodayClassifyStore;
import com.pelvalin.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.pelvalin.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.pelvalin.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.pelvalin.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.pelvalin.shoppingguide.ui.index.personal.IndexPersonalFragment;

/**
 * The launcher: the five index screens in a pager behind a bottom bar of five tabs, home first.
 * Started for a push with a home category id (extra "intent_push_cid"), it keeps the id and sets
 * fromPush; the home screen jumps to that category once its tabs exist.
 */
public class IndexActivity extends AppCompatActivity {

    public static final String EXTRA_PUSH_CID = "intent_push_cid";
    /**
     * Static, so it outlives this activity instance. This class only sets it to true and never
     * clears it.
     */
    public static boolean fromPush = false;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        String pushCid = getIntent().getStringExtra(EXTRA_PUSH_CID);
        // A start without the extra leaves the stored id and fromPush as they were.
        if (pushCid != null) {
            TodayClassifyStore.saveCid(getApplicationContext(), pushCid);
            fromPush = true;
        }
        final Fragment[] pages = {
                IndexTodayNewsFragment.newInstance("tab_today"),
                IndexCategoryPro1Fg.newInstance(),
                IndexDdqNewFragment.newInstance("tab_ddq"),
                IndexNineNewFragment.newInstance("tab_nine"),
                IndexPersonalFragment.newInstance("tab_personal")};
        viewPager = findViewById(R.id.viewpager_index);
        // A limit of 4 with five pages keeps every page alive once created, so switching tabs does
        // not rebuild a page's view.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance for the position. Positions 0 to 4 match the
                // bottom bar children in the same order.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        final LinearLayout bottomBar = findViewById(R.id.linear_index_bottom_bar);
        // Child index i maps to page i, so the bar's children must be in the same order as the
        // pages array.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            final int position = i;
            bottomBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false switches pages without the slide animation.
                    viewPager.setCurrentItem(position, false);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < bottomBar.getChildCount(); i++) {
                    bottomBar.getChildAt(i).setSelected(i == position);
                }
            }
        });
        // onPageSelected is not called for the first page shown, so tab 0 is marked here.
        bottomBar.getChildAt(0).setSelected(true);
    }

    /**
     * The current screen sees the key first; what it does not take (back on a screen with nothing
     * to close) goes to the activity, which leaves the app on back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Each page class answers through its own static method. A true result means the key is
        // used up, and the activity does nothing more with it.
        switch (viewPager.getCurrentItem()) {
            case 0:
                handled = IndexTodayNewsFragment.onBackKey(keyCode, event);
                break;
            case 1:
                handled = IndexCategoryPro1Fg.shouldHandleKey(keyCode, event);
                break;
            case 2:
                handled = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                handled = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            default:
                handled = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
        }
        // Only a key no page handled falls through to the default handling.
        return handled || super.onKeyDown(keyCode, event);
    }
}
