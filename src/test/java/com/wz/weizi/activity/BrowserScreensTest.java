/*
 * Robolectric tests of the two browsing screens, each started from an Intent with extras. One
 * checks that the web screen loads its WEB_URL into the WebView under a fixed title and closes
 * from the header. The other checks that the photo pager starts on the page of currPicUrl and
 * shows 1-based page numbers over a total. It also checks that the pager closes on a photo tap or
 * on the header button.
 */
package com.wz.weizi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.wz.weizi.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserScreensTest {

    @Test
    public void browserLoadsItsUrlUnderItsTitle() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, new Intent()
                .putExtra("WEB_URL", "http://app.example:7890/goods/3.html")).setup().get();
        // The URL is read from the shadow's last loaded URL, since the WebView under Robolectric
        // renders nothing.
        assertEquals("http://app.example:7890/goods/3.html", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("详情", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        activity.findViewById(R.id.header_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoBrowserCountsThePagesAsTheyTurn() {
        ArrayList<String> photos = new ArrayList<String>(Arrays.asList(
                "http://img.cdn.example:7890/img/store/1_1.png", "http://img.cdn.example:7890/img/store/1_2.png",
                "http://img.cdn.example:7890/img/store/1_3.png"));
        BrowsePhotoActivity activity = Robolectric.buildActivity(BrowsePhotoActivity.class, new Intent()
                .putStringArrayListExtra("imgeList", photos).putExtra("currPicUrl", photos.get(1))
                .putExtra("title", "木语家居馆").putExtra("summary", "客厅")).setup().get();
        TextView number = (TextView) activity.findViewById(R.id.tv_photonumber);
        // currPicUrl is the second of three photos, so the pager starts at index 1 and shows 2
        // over /3.
        assertEquals("2", number.getText().toString());
        assertEquals("/3", ((TextView) activity.findViewById(R.id.tv_total_photonumber)).getText().toString());
        assertEquals("木语家居馆", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewer);
        assertEquals(1, pager.getCurrentItem());
        // Index 2 is shown as 3; the main looper is idled so the page-change callback runs before
        // the text is read.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", number.getText().toString());

        // The first child of the pager is a page view, and tapping it finishes the activity.
        pager.getChildAt(0).performClick();
        assertTrue("a tap on a photo closes the browser", activity.isFinishing());
        // Started without currPicUrl, title or summary, the screen must still open and stay open.
        BrowsePhotoActivity again = Robolectric.buildActivity(BrowsePhotoActivity.class, new Intent()
                .putStringArrayListExtra("imgeList", photos)).setup().get();
        assertFalse(again.isFinishing());
        again.findViewById(R.id.header_left).performClick();
        assertTrue(again.isFinishing());
    }
}
