/*
 * Drives a pull-to-refresh list in Robolectric with TestLooper.drag and records which refresh
 * callback fires. After a measure and layout at a known size, drags of different lengths and
 * directions are run. They check the threshold, that a running refresh blocks a second one until
 * onRefreshComplete, and that setDidReachTheEnd stops pull-up. A final call checks that
 * setRefreshing reports as a pull-down.
 */
package com.belbefen.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belbefen.core.TestLooper;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshBase;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
    /**
     * Callback names in firing order, compared as the list's string form.
     */
    private final List<String> calls = new ArrayList<String>();

    @Test
    public void draggingPastTheThresholdCallsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView refresh = new PullToRefreshListView(activity);
        activity.setContentView(refresh);
        refresh.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        refresh.setMode(PullToRefreshBase.Mode.BOTH);
        refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
                calls.add("up");
            }
        });
        // Measure and layout give the view a 480 by 800 size, so the drag distances below relate
        // to a known height.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 480, 800);
        // The widget adds one header view to the list, so two items give a count of 3.
        assertEquals(1, refresh.getRefreshableView().getHeaderViewsCount());
        assertEquals(3, refresh.getRefreshableView().getCount());

        // The two numbers differ by only 10 here against 300 next, and only the longer drag fires
        // a callback.
        TestLooper.drag(refresh, 100, 110);
        assertTrue(calls.isEmpty());

        TestLooper.drag(refresh, 100, 400);
        assertEquals("[down]", calls.toString());
        assertTrue(refresh.isRefreshing());
        // The same long drag while a refresh is running must not fire again.
        TestLooper.drag(refresh, 100, 400);
        assertEquals(1, calls.size());
        refresh.onRefreshComplete();
        assertFalse(refresh.isRefreshing());

        // Giving the numbers in the other order (600 then 300) pulls the other way and fires the
        // up callback.
        TestLooper.drag(refresh, 600, 300);
        assertEquals("[down, up]", calls.toString());
        refresh.onRefreshComplete();
        // Once setDidReachTheEnd(true) is set, the same pull-up must fire nothing.
        refresh.setDidReachTheEnd(true);
        TestLooper.drag(refresh, 600, 300);
        assertEquals(2, calls.size());

        // Starting a refresh from code is reported through the pull-down callback.
        refresh.setRefreshing();
        assertEquals("[down, up, down]", calls.toString());
    }
}
