/*
 * Checks that the home list is cached between starts. A first MainActivity loads page 0 from the
 * backend, and the test then favourites the first goods directly on the backend. A second
 * MainActivity must show the same row count and the old favourite count at once. Only a pull-down
 * on its refresh view reloads from the backend and shows the count raised by one.
 */
package com.wz.weizi.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.belbefen.core.TestLooper;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshListView;
import com.wz.weizi.Backend;
import com.wz.weizi.R;
import com.wz.weizi.activity.MainActivity;
import com.wz.weizi.beans.GoodsItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeCacheTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    /**
     * Builds a new MainActivity on each call and returns the list inside its pull-to-refresh view.
     */
    private static ListView home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ((PullToRefreshListView) activity.findViewById(R.id.list_refresh_view)).getRefreshableView();
    }

    /**
     * Reads the favourite count of the first goods after the header rows.
     */
    private static int firstFavCount(ListView list) {
        return ((GoodsItem) list.getItemAtPosition(list.getHeaderViewsCount())).getFavCount();
    }

    @Test
    public void theNextStartShowsTheCachedFirstPageUntilAPullDown() throws Exception {
        ListView first = home();
        TestLooper.waitUntil("page 0 from the backend", () -> first.getCount() > first.getHeaderViewsCount());
        int cached = firstFavCount(first);
        String goodsId = ((GoodsItem) first.getItemAtPosition(first.getHeaderViewsCount())).getDocid();
        // A new user favourites the first goods, so the backend count becomes one more than the
        // cached value.
        Backend.post("fav", "userId=" + Backend.newUser(Backend.newPhone(), "secret1") + "&goodsId=" + goodsId);

        ListView next = home();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shown from the cache at once", first.getCount(), next.getCount());
        // Waiting 300 ms and idling gives any background reload time to land. The unchanged count
        // then shows that the cache was not replaced without a pull.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cached, firstFavCount(next));

        // The list's grandparent is the pull-to-refresh view that receives the drag.
        PullToRefreshListView refresh = (PullToRefreshListView) next.getParent().getParent();
        TestLooper.drag(refresh, 10, 400);
        // After the drag, the test polls until the reloaded first row shows exactly one more
        // favourite than the cached value.
        TestLooper.waitUntil("reloaded from the backend", () -> firstFavCount(next) == cached + 1);
    }
}
