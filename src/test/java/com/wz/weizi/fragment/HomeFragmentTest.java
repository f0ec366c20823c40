/*
 * Builds MainActivity under Robolectric and drives its home screen. It pages the goods list with
 * pull-up gestures until no further page loads, then clicks a banner, a category tile and both
 * group-buy buttons and checks the Intent each one starts. Each getNextStartedActivity call takes
 * the oldest unread started Intent, so each click is followed by exactly one read, in the same
 * order.
 */
package com.wz.weizi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.belbefen.core.TestLooper;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshListView;
import com.wz.weizi.Backend;
import com.wz.weizi.R;
import com.wz.weizi.activity.BrowserActivity;
import com.wz.weizi.activity.CategoryNewActivity;
import com.wz.weizi.activity.GroupBuyActivity;
import com.wz.weizi.activity.MainActivity;
import com.wz.weizi.beans.CategoryItem;
import com.wz.weizi.widget.other.AutoScrollViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    @Test
    public void pagesTheGoodsAndOpensBannersTilesAndGroupBuys() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PullToRefreshListView refresh = (PullToRefreshListView) activity.findViewById(R.id.list_refresh_view);
        ListView list = refresh.getRefreshableView();
        // Row counts include header views, so a first page of 24 goods shows as headers + 24 rows.
        int headers = list.getHeaderViewsCount();
        TestLooper.waitUntil("page 0", () -> list.getCount() == headers + 24);

        // Selecting the last row and idling the main looper puts the list at its end before the
        // drag. The drag runs from 10 px above the bottom to 400 px above it, an upward pull of
        // 390 px.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        TestLooper.drag(refresh, refresh.getHeight() - 10, refresh.getHeight() - 400);
        // The second page brings the total to 30, only 6 more than the first page's 24. The next
        // pull is then asserted to start no refresh.
        TestLooper.waitUntil("page 1", () -> list.getCount() == headers + 30 && !refresh.isRefreshing());
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        TestLooper.drag(refresh, refresh.getHeight() - 10, refresh.getHeight() - 400);
        assertFalse("no page after the last", refresh.isRefreshing());

        AutoScrollViewPager pager = (AutoScrollViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.circleIndicator).getVisibility());
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        // The URL is also the failure message, so a mismatch shows the actual value.
        assertTrue(web.getStringExtra("WEB_URL"), web.getStringExtra("WEB_URL").matches("http://app.example:7890/banner/\\d.html"));

        // The first row's left tile carries its category three ways: the id, the title and the
        // serialized CategoryItem. All three must agree.
        activity.findViewById(R.id.lt_first).findViewById(R.id.blv_left).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryNewActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("1", category.getStringExtra("categoryId"));
        assertEquals("沙发", category.getStringExtra("title"));
        assertEquals("沙发", ((CategoryItem) category.getSerializableExtra("category")).getName());

        // Index 0 is btn_left and index 1 is btn_right, and each must arrive as the tab extra. The
        // default of -1 makes a missing extra fail.
        int[] buttons = {R.id.btn_left, R.id.btn_right};
        for (int tab = 0; tab < 2; tab++) {
            activity.findViewById(buttons[tab]).performClick();
            Intent group = shadowOf(activity).getNextStartedActivity();
            assertEquals(GroupBuyActivity.class.getName(), group.getComponent().getClassName());
            assertEquals(tab, group.getIntExtra("INTENT_DATA_TAB_POSITION", -1));
            assertEquals("柜子", ((CategoryItem) group.getSerializableExtra("INTENT_DATA_CATEGORY_ITEM1")).getName());
        }
    }
}
