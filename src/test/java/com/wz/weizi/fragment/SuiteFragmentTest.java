/*
 * Walks the suite tab through its two product lists, price sorting, search panel and floating
 * category picker, checking list sizes, visibility and started Intents. The test sets activity and
 * root before any helper runs, and every helper reads from root, the suite fragment's view. Each
 * opened call consumes the next started Intent, so every navigating click is paired with exactly
 * one opened call.
 */
package com.wz.weizi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.core.TestLooper;
import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshListView;
import com.wz.weizi.Backend;
import com.wz.weizi.R;
import com.wz.weizi.activity.CategoryNewActivity;
import com.wz.weizi.activity.GoodsReleateActivity;
import com.wz.weizi.activity.MainActivity;
import com.wz.weizi.activity.SearchResultActivity;
import com.wz.weizi.beans.CategoryItem;
import com.wz.weizi.beans.GoodsCategoryResponse;
import com.wz.weizi.beans.GoodsItem;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuiteFragmentTest {
    private MainActivity activity;
    private View root;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    /**
     * Re-reads the adapter on each call, so waitUntil conditions that use it see the latest rows.
     */
    private ArrayList<WZBaseItem> goods() {
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.list_refresh_view)).getRefreshableView();
        return TestLooper.items(list.getAdapter());
    }

    /**
     * Drops the price string's first character before parsing, so "X129.5" gives 129.5.
     */
    private double price(int index) {
        return Double.parseDouble(((GoodsItem) goods().get(index)).getPrice().substring(1));
    }

    /**
     * Idling the main looper after the click lets posted UI work run before the next assertion.
     */
    private void click(int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the named string extra, or null when extra is null. If no Intent was started, the
     * call fails with a NullPointerException.
     */
    private String opened(Class<?> screen, String extra) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return extra == null ? null : intent.getStringExtra(extra);
    }

    @Test
    public void filtersSortsSearchesAndPicksCategories() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Categories come from the shared GoodsCategoryResponse instance, so all 10 are awaited
        // before the tab opens.
        TestLooper.waitUntil("categories", () -> GoodsCategoryResponse.instance().result.size() == 10);
        activity.placeholderFragment.mTabLayout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment suite = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            suite = f instanceof SuiteFragment ? f : suite;
        }
        root = suite.getView();
        LinearLayout top = (LinearLayout) root.findViewById(R.id.topLL);
        TestLooper.waitUntil("suites", () -> goods().size() == 10 && "客厅套装".equals(((TextView) top.getChildAt(0)).getText().toString()));
        assertEquals(View.GONE, root.findViewById(R.id.bottomLL).getVisibility());
        for (WZBaseItem item : goods()) {
            assertTrue(((GoodsItem) item).getTitle().endsWith("套装"));
        }

        // btn_right switches to single goods: 20 rows and a visible bottom bar. Clicking the
        // second top label then filters the list to 10.
        click(R.id.btn_right);
        TestLooper.waitUntil("single goods", () -> goods().size() == 20 && "北欧".equals(((TextView) top.getChildAt(1)).getText().toString()));
        assertEquals(View.VISIBLE, root.findViewById(R.id.bottomLL).getVisibility());
        top.getChildAt(1).performClick();
        TestLooper.waitUntil("filtered by 北欧", () -> goods().size() == 10);

        double highest = 0, lowest = Double.MAX_VALUE;
        for (int i = 0; i < goods().size(); i++) {
            highest = Math.max(highest, price(i));
            lowest = Math.min(lowest, price(i));
        }
        // These final copies exist because the lambdas below may capture only effectively final
        // locals.
        final double max = highest, min = lowest;
        // The first click on the price sort must put the dearest of the 10 first, and the second
        // click the cheapest.
        click(R.id.jiagepaixuTV);
        TestLooper.waitUntil("dearest first", () -> goods().size() == 10 && price(0) == max);
        click(R.id.jiagepaixuTV);
        TestLooper.waitUntil("cheapest first", () -> goods().size() == 10 && price(0) == min);

        click(R.id.iv_search_icon);
        assertEquals(View.VISIBLE, root.findViewById(R.id.sv_search).getVisibility());
        int[] show = new int[2];
        root.findViewById(R.id.btn_show).getLocationInWindow(show);
        // A raw down/up pair is sent 5 px inside btn_show's window position rather than using
        // performClick. The touch thus passes through the view tree, where the open search panel
        // lies over the button; the floating panel staying GONE shows the panel took the touch.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, show[0] + 5, show[1] + 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the open search panel covers 分类", View.GONE, root.findViewById(R.id.fv_floating).getVisibility());
        AbsListView hotWords = (AbsListView) root.findViewById(R.id.sv_search).findViewById(R.id.gv_gridView);
        TestLooper.waitUntil("hot words", () -> hotWords.getAdapter().getCount() == 6);
        EditText search = (EditText) root.findViewById(R.id.et_search);
        search.setText("沙发");
        ListView suggestions = (ListView) root.findViewById(R.id.sv_search).findViewById(R.id.lv_listView);
        // More than one suggestion beyond the headers is awaited before the first is clicked. Its
        // name must become the search title.
        TestLooper.waitUntil("suggestions", () -> suggestions.getCount() > suggestions.getHeaderViewsCount() + 1);
        String first = ((CategoryItem) suggestions.getItemAtPosition(suggestions.getHeaderViewsCount())).getName();
        suggestions.performItemClick(null, suggestions.getHeaderViewsCount(), 0);
        assertEquals(first, opened(SearchResultActivity.class, "title"));
        // A search closes the panel, so the icon is clicked again before each later search.
        assertEquals(View.GONE, root.findViewById(R.id.sv_search).getVisibility());

        click(R.id.iv_search_icon);
        hotWords.performItemClick(null, 0, 0);
        assertEquals("沙发", opened(SearchResultActivity.class, "title"));
        click(R.id.iv_search_icon);
        search.setText("Sofa");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Sofa", opened(SearchResultActivity.class, "title"));
        click(R.id.iv_search_icon);
        // A full Enter press sends key down then key up. The null check proves it started only one
        // search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("Sofa", opened(SearchResultActivity.class, "title"));
        assertNull("one search for one Enter", shadowOf(activity).getNextStartedActivity());
        click(R.id.iv_search_icon);
        root.findViewById(R.id.ll_search_releate).performClick();
        opened(GoodsReleateActivity.class, null);

        View floating = root.findViewById(R.id.fv_floating);
        click(R.id.btn_show);
        assertEquals(View.VISIBLE, floating.getVisibility());
        ListView left = (ListView) floating.findViewById(R.id.lv_listView);
        AbsListView grid = (AbsListView) floating.findViewById(R.id.gv_gridView);
        // Row 2 of the left list selects a parent category. Its first grid child must have docid
        // 302 and open CategoryNewActivity with that id.
        left.performItemClick(null, 2, 2);
        CategoryItem picked = (CategoryItem) grid.getAdapter().getItem(0);
        assertEquals("302", picked.getDocid());
        grid.performItemClick(null, 0, 0);
        assertEquals("302", opened(CategoryNewActivity.class, "categoryId"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, floating.getVisibility());
        // The next two clicks open and then close the panel, so it ends GONE.
        click(R.id.btn_show);
        click(R.id.btn_show);
        assertEquals(View.GONE, floating.getVisibility());
    }
}
