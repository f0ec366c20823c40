/*
 * Robolectric tests of the list screens against the local backend, each waiting for goods before
 * it asserts. category builds a CategoryItem from the backend's category list, titles reads goods
 * titles out of an adapter, and open starts a list screen and waits for its first items. The tests
 * cover the category, search, related and group-buy screens, and one saved and restored screen.
 * They also check how group-buy rows show a running or ended countdown.
 */
package com.wz.weizi.activity;

import static com.belbefen.core.TestLooper.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belbefen.core.TestLooper;
import com.belbefen.core.activity.BaseListFragmentActivity;
import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshListView;
import com.wz.weizi.Backend;
import com.wz.weizi.R;
import com.wz.weizi.beans.CategoryItem;
import com.wz.weizi.beans.GoodsItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    /**
     * Fetches the whole category array on each call and picks by position, so the tests rely on
     * the backend's order: index 1 and 5 give the two group-buy tab titles.
     */
    private static CategoryItem category(int index) throws Exception {
        return new CategoryItem(new JSONArray(Backend.get("category")).getJSONObject(index));
    }

    /**
     * Casts every item to GoodsItem, so it only suits adapters that hold goods.
     */
    private static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<String>();
        for (WZBaseItem item : items(adapter)) {
            titles.add(((GoodsItem) item).getTitle());
        }
        return titles;
    }

    /**
     * Goods load asynchronously and the list is empty right after setup, so this waits for a
     * non-null adapter with at least one item.
     */
    private static <T extends BaseListFragmentActivity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestLooper.waitUntil(screen.getSimpleName() + " goods", () -> activity.listView.getAdapter() != null
                && items(activity.listView.getAdapter()).size() > 0);
        return activity;
    }

    @Test
    public void categoryNewShowsTheSuitesOfItsCategory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryNewActivity.class)
                .putExtra("title", "沙发").putExtra("categoryId", "1").putExtra("category", category(0));
        ActivityController<CategoryNewActivity> controller = Robolectric.buildActivity(CategoryNewActivity.class, intent).setup();
        CategoryNewActivity activity = controller.get();
        // The list view may still be null, so it is looked up inside the wait; the wait ends only
        // when the titles are exactly the one expected suite.
        TestLooper.waitUntil("suites of 沙发", () -> {
            View list = activity.findViewById(R.id.list_refresh_view);
            ListAdapter adapter = list == null ? null : ((PullToRefreshListView) list).getRefreshableView().getAdapter();
            return adapter != null && titles(adapter).equals(Arrays.asList("日式沙发套装"));
        });
        assertEquals("沙发", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_left).getVisibility());

        // State saved from the running screen is given to a new activity with the same intent, and
        // the title must survive the rebuild.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        CategoryNewActivity restored = Robolectric.buildActivity(CategoryNewActivity.class, intent).setup(saved).get();
        assertEquals("沙发", ((TextView) restored.findViewById(R.id.header_title)).getText().toString());
    }

    @Test
    public void listsShowTheGoodsOfTheirCategorySearchAndRelation() throws Exception {
        CategoryActivity category = open(CategoryActivity.class, new Intent().putExtra("categoryId", "2").putExtra("title", "床"));
        assertEquals("床", category.headerView.titleView.getText().toString());
        // Every item must belong to a category whose name contains the title, and category 2 is
        // expected to hold three goods.
        for (WZBaseItem item : items(category.listView.getAdapter())) {
            assertTrue(((GoodsItem) item).getCategoryItem().getName().contains("床"));
        }
        assertEquals(3, items(category.listView.getAdapter()).size());

        // The title extra also serves as the search word here, and exactly one result is expected.
        SearchResultActivity search = open(SearchResultActivity.class, new Intent().putExtra("title", "Sofa"));
        assertEquals("[Sofa Classic 2]", titles(search.listView.getAdapter()).toString());

        // With empty extras the screen shows its default header and seven recommended goods.
        GoodsReleateActivity related = open(GoodsReleateActivity.class, new Intent().putExtras(new Bundle()));
        assertEquals("精品推荐", related.headerView.titleView.getText().toString());
        assertEquals(7, items(related.listView.getAdapter()).size());
    }

    @Test
    public void groupBuyShowsHotGoodsAndCountdowns() throws Exception {
        ActivityController<GroupBuyActivity> controller = Robolectric.buildActivity(GroupBuyActivity.class,
                GroupBuyActivity.getCallingIntent(RuntimeEnvironment.getApplication(), category(1), category(5), 0)).setup();
        GroupBuyActivity activity = controller.get();
        TestLooper.waitUntil("hot goods", () -> activity.listView.getAdapter() != null && items(activity.listView.getAdapter()).size() > 0);
        assertEquals("床", ((TextView) activity.findViewById(R.id.firstTabTitleTV)).getText().toString());
        assertEquals("地毯", ((TextView) activity.findViewById(R.id.secondTabTitleTV)).getText().toString());
        assertEquals(3, items(activity.listView.getAdapter()).size());

        // Switching to the second tab reloads the list, so the wait looks for exactly two group
        // goods.
        activity.findViewById(R.id.secondTabRL).performClick();
        TestLooper.waitUntil("group goods", () -> items(activity.listView.getAdapter()).size() == 2);
        ListAdapter adapter = activity.listView.getAdapter();
        int headers = activity.listView.getHeaderViewsCount();
        int ended = 0;
        for (int i = 0; i < 2; i++) {
            // The adapter also counts the header views, so goods rows are built at positions
            // offset by the header count.
            View row = adapter.getView(headers + i, null, activity.listView);
            String countdown = ((TextView) row.findViewById(R.id.countDownTV)).getText().toString();
            // Exactly one of the two goods has ended: its row shows the ended text and hides the
            // buy button.
            if (countdown.equals("已结束")) {
                ended++;
                assertEquals(View.INVISIBLE, row.findViewById(R.id.buyBtn).getVisibility());
                ((GoodsItem) adapter.getItem(headers + i)).setEndTime(0);
                adapter.getView(headers + i, row, activity.listView);
                assertEquals("", ((TextView) row.findViewById(R.id.countDownTV)).getText().toString());
                assertEquals(View.VISIBLE, row.findViewById(R.id.buyBtn).getVisibility());
            } else {
                // A running countdown starts with 仅剩 and keeps the buy button visible.
                assertTrue(countdown, countdown.startsWith("仅剩"));
                assertEquals(View.VISIBLE, row.findViewById(R.id.buyBtn).getVisibility());
            }
        }
        assertEquals(1, ended);
        // A non-zero header count confirms that the offset used above was needed.
        assertNotEquals(0, headers);
        controller.destroy(); // its countdown timer would tick on into later tests
    }
}
