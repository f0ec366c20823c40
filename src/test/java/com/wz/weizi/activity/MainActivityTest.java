/*
 * Checks the main screen's bottom tab bar. It expects four labelled tabs with the first selected,
 * and a home list filled from the backend. Each tab click must show exactly one matching fragment.
 * A recreate must keep a single child in the container and come back on home. The back key must
 * finish the activity only on the second press. The shown helper finds the visible tab fragment
 * and is used by every check.
 */
package com.wz.weizi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.core.TestLooper;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshListView;
import com.wz.weizi.Backend;
import com.wz.weizi.R;
import com.wz.weizi.beans.GoodsCategoryResponse;
import com.wz.weizi.widget.bottomTabLayout.BottomTabNoPagerLayout;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    /**
     * Returns the one added, non-hidden fragment other than the placeholder, or null when none is
     * visible. It fails the test if two fragments are visible at once.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The placeholder fragment owns the tab bar and is left out, so only tab content is
            // counted.
            if (f != null && f != activity.placeholderFragment && f.isAdded() && !f.isHidden()) {
                assertTrue("one tab at a time", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void startsOnHomeSwitchesTabsAndExitsOnASecondBack() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BottomTabNoPagerLayout tabs = activity.placeholderFragment.mTabLayout;
        assertEquals(4, tabs.getChildCount());
        String[] titles = {"首页", "套件", "逛店", "我"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.main_bottom_tab_text)).getText().toString());
        }
        assertTrue(tabs.getChildAt(0).isSelected());

        ListView home = ((PullToRefreshListView) activity.findViewById(R.id.list_refresh_view)).getRefreshableView();
        // Waiting for both list rows past the headers and ten categories makes sure the start-up
        // requests have finished before any tab changes.
        TestLooper.waitUntil("home goods and categories", () -> home.getCount() > home.getHeaderViewsCount()
                && GoodsCategoryResponse.instance().result.size() == 10);
        assertEquals("HomeFragment", shown(activity).getClass().getSimpleName());

        String[] fragments = {"SuiteFragment", "StrollFragment", "MyFragment", "HomeFragment"};
        // order visits tabs 1, 2, 3 and then 0, so the loop also proves that the test can return
        // to home. fragments[i] is the fragment expected after clicking order[i].
        int[] order = {1, 2, 3, 0};
        for (int i = 0; i < order.length; i++) {
            tabs.getChildAt(order[i]).performClick();
            // Idling the main looper runs the fragment transaction that the click posted, before
            // the fragment is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shown(activity).getClass().getSimpleName());
            assertTrue(tabs.getChildAt(order[i]).isSelected());
        }

        // The stroll tab is selected before recreate, yet the recreated activity must show home
        // with a single child in its container, so the old fragments are not stacked again.
        tabs.getChildAt(2).performClick();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity rotated = controller.get();
        assertEquals(1, ((ViewGroup) rotated.findViewById(R.id.container)).getChildCount());
        assertEquals("HomeFragment", shown(rotated).getClass().getSimpleName());

        // The first back press on the original activity only leaves it open. A second press after
        // 500 ms of main-looper time still finishes it, so the window for the second press is
        // longer than that.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
