/*
 * Robolectric tests for the internal helpers, each using an activity built for that test to get
 * views, system services and the cache directory. The cases check five helpers: a text watcher
 * trims input as it changes, and a touch listener swaps backgrounds on press and cancel. The JSON
 * helper drops text before the first brace, blanks nulls and copies values into plain fields.
 * Network state reads as none when no radio is connected, and file paths resolve under the
 * external cache dir and expire by age.
 */
package com.belbefen.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belbefen.core.R;
import com.belbefen.core.api.WZNetworkUtils;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CoreHelpersTest {
    /**
     * JUnit makes a new test instance per method, so each case gets its own freshly set-up
     * activity and no view state carries over.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Target for Json2Object with one field per primitive kind the helper must fill; the JSON keys
     * below use the same names as these fields.
     */
    static class Profile {
        String name;
        int age;
        double price;
        boolean vip;
        long since;
    }

    @Test
    public void emptyTextWatcherTrimsAsTyped() {
        EditText field = new EditText(activity);
        field.addTextChangedListener(new WZEmptyTextWatcher(field));
        // A text made only of a space trims to an empty string.
        field.setText(" ");
        assertEquals("", field.getText().toString());
        // The outer spaces go but the inner space stays, leaving three characters, so the caret is
        // expected at 3, the end of the trimmed text.
        field.setText("  张 三 ");
        assertEquals("张 三", field.getText().toString());
        assertEquals(3, field.getSelectionStart());
    }

    @Test
    public void toucherListenerShowsThePressedBackgroundWhileDown() {
        View row = new View(activity);
        row.setOnTouchListener(new WZToucherListener());
        long now = SystemClock.uptimeMillis();
        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState) makes a press at (1,1);
        // the drawable is checked through the resource id the shadow records.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(R.drawable.list_item_pressed, shadowOf(row.getBackground()).getCreatedFromResId());
        // A cancelled gesture, not only a lifted finger, must bring back the normal drawable.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertEquals(R.drawable.list_item_normal, shadowOf(row.getBackground()).getCreatedFromResId());
    }

    @Test
    public void jsonHelperCleansTextAndFillsObjects() throws Exception {
        // The prefix before the first brace is dropped and the null value becomes an empty string,
        // while the number is left as it is.
        assertEquals("{\"a\":\"\",\"b\":1}", WZJsonHelper.string2json("callback({\"a\":null,\"b\":1}"));
        // Nulls inside arrays are blanked too, yet the word annulled, which contains null, stays
        // whole, so only the JSON null literal may be replaced.
        assertEquals("{\"c\":\"annulled\",\"d\":[\"\",\"\"]}", WZJsonHelper.string2json("{\"c\":\"annulled\",\"d\":[null,null]}"));
        // Empty input gives empty output rather than an error.
        assertEquals("", WZJsonHelper.string2json(""));
        Profile profile = (Profile) WZJsonHelper.Json2Object(new Profile(),
                new JSONObject("{\"name\":\"李明\",\"age\":\"x\",\"price\":12.5,\"vip\":true,\"since\":1700000000000}"));
        assertEquals("李明", profile.name);
        // The value x cannot be read as an int, so age keeps its default 0 while the other fields
        // are still filled.
        assertEquals(0, profile.age);
        assertEquals(12.5, profile.price, 0);
        assertTrue(profile.vip);
        // 1700000000000 is larger than Integer.MAX_VALUE (2147483647), so this only matches if the
        // value is read as a long.
        assertEquals(1700000000000L, profile.since);
    }

    @Test
    public void networkStateWithoutWifiOrAMobileRadioIsNone() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // A disconnected wifi entry and a missing mobile entry (null) must both count as no
        // network.
        assertEquals(WZNetworkUtils.NETWORN_NONE, WZNetworkUtils.getNetworkState(activity));
    }

    @Test
    public void fileHelperPlacesFilesUnderTheCacheDirAndExpiresThem() throws Exception {
        File cacheDir = activity.getExternalCacheDir();
        // checkDir is first called while EXTERNALCACHEDIR is null, so the test fails if that case
        // throws; the field is then set back for the paths below.
        WZFileHelper.EXTERNALCACHEDIR = null;
        WZFileHelper.checkDir("target");
        WZFileHelper.EXTERNALCACHEDIR = cacheDir;
        String path = WZFileHelper.getAbsoulteFilePath("a.jpg");
        // Files are expected in a cache subfolder of the external cache dir; canonical paths are
        // compared so relative parts or doubled separators do not break the match.
        assertEquals(new File(cacheDir, "cache/a.jpg").getCanonicalPath(), new File(path).getCanonicalPath());
        WZFileHelper.checkDir("pics");
        assertTrue(new File(cacheDir, "cache/pics").isDirectory());

        File file = new File(path);
        // The helper only returns a path, so the test makes the parent folders and the file
        // itself.
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        // A file created just now is younger than the 60000 ms limit; backdating it by 120000 ms
        // puts it past that limit.
        assertFalse(WZFileHelper.isFileExpired("a.jpg", 60000));
        file.setLastModified(System.currentTimeMillis() - 120000);
        assertTrue(WZFileHelper.isFileExpired("a.jpg", 60000));
        // A file that does not exist is not expired, even with a limit of 0.
        assertFalse(WZFileHelper.isFileExpired("missing.jpg", 0));
        assertTrue(WZFileHelper.deleteFileAt("a.jpg"));
        assertFalse(file.exists());
    }
}
