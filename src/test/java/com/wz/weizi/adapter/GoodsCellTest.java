/*
 * Uses the first goods row on the home list. A tap on the row opens a browser screen for that
 * goods, and the heart area toggles a favourite. Without a stored user id, the heart only shows a
 * login toast and the backend list is unchanged. With user id 1 stored, one tap adds the goods and
 * raises the count by one, and a second tap removes it and restores the count. After each step the
 * backend's fav/1 list is read to confirm that it matches the cell.
 */
package com.wz.weizi.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.core.TestLooper;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshListView;
import com.wz.weizi.Backend;
import com.wz.weizi.R;
import com.wz.weizi.activity.BrowserActivity;
import com.wz.weizi.activity.MainActivity;
import com.wz.weizi.beans.GoodsItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsCellTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    @Test
    public void aTapOpensTheGoodsAndTheHeartNeedsALogin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_refresh_view)).getRefreshableView();
        // Header views take list positions too, so the first goods sits at position headers.
        int headers = list.getHeaderViewsCount();
        TestLooper.waitUntil("goods", () -> list.getCount() > headers);
        // Scrolling the first goods to the top and idling lays it out as child 0. getChildAt
        // counts visible views, not adapter positions.
        list.setSelection(headers);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = list.getChildAt(0);
        GoodsItem goods = (GoodsItem) list.getItemAtPosition(headers);

        cell.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.example:7890/goods/" + goods.getDocid() + ".html", web.getStringExtra("WEB_URL"));

        TextView count = (TextView) cell.findViewById(R.id.likedCountTV);
        int before = Integer.parseInt(count.getText().toString());
        cell.findViewById(R.id.likeLL).performClick();
        assertEquals("登录之后才能收藏", TestLooper.toast());
        // The comma after the id keeps 5 from matching inside a longer id such as 50.
        assertFalse(Backend.get("fav/1").contains("\"id\": " + goods.getDocid() + ","));

        // Writing the preference directly makes the cell act for a logged-in user without going
        // through a login screen.
        WZPreferenceHelper.saveStringValue(activity, "user_id", "1");
        cell.findViewById(R.id.likeLL).performClick();
        // The add request runs in the background, so the test polls until the filled heart turns
        // visible before reading the count.
        TestLooper.waitUntil("added", () -> cell.findViewById(R.id.likedIV).getVisibility() == View.VISIBLE);
        assertEquals(before + 1, Integer.parseInt(count.getText().toString()));
        assertTrue(Backend.get("fav/1").contains("\"id\": " + goods.getDocid() + ","));

        cell.findViewById(R.id.likeLL).performClick();
        TestLooper.waitUntil("removed", () -> cell.findViewById(R.id.unlikedIV).getVisibility() == View.VISIBLE);
        assertEquals(before, Integer.parseInt(count.getText().toString()));
        assertFalse(Backend.get("fav/1").contains("\"id\": " + goods.getDocid() + ","));
    }
}
