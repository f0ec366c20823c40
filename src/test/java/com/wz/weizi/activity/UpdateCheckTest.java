/*
 * Checks the update prompt that MainActivity shows at start. startWithVersion rewrites the
 * installed version name in Robolectric's package manager before the activity is built, and the
 * activity compares it with the version the backend reports. An equal version must show no dialog.
 * An older version must show a titled dialog whose positive button downloads the package to
 * external storage behind a progress dialog, with no install started.
 */
package com.wz.weizi.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import com.belbefen.core.TestLooper;
import com.wz.weizi.Backend;
import com.wz.weizi.beans.GoodsCategoryResponse;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    private static MainActivity startWithVersion(String versionName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is set before the activity is built, so the start-up check reads the rewritten
        // version name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void noDialogWhenTheAppIsCurrent() throws Exception {
        startWithVersion("1.0.0");
        // The categories request shows that start-up is under way. Thirty rounds of idle plus a 20
        // ms sleep, about 600 ms, then give a late update answer time to post a dialog before the
        // test asserts that none appeared.
        TestLooper.waitUntil("categories", () -> GoodsCategoryResponse.instance().result.size() == 10);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedButAnUnsignedApkIsNotInstalled() throws Exception {
        MainActivity activity = startWithVersion("0.9.0");
        TestLooper.waitUntil("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本:1.0.0", shadowOf(dialog).getTitle().toString());
        assertEquals("首个版本", shadowOf(dialog).getMessage().toString());

        // Deleting any earlier file first means the byte comparison below can only pass on this
        // download.
        File apk = new File(Environment.getExternalStorageDirectory(), "wtf.apk");
        apk.delete();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog after the click is the progress dialog. It must still show right after
        // idling and must close once the download ends.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestLooper.waitUntil("download", () -> !progress.isShowing());
        // Encoding the backend's string with ISO-8859-1 turns each char into one byte, for a
        // byte-for-byte comparison with the saved file.
        assertArrayEquals(Backend.get("download/weizi-1.0.0.apk").getBytes("ISO-8859-1"), Files.readAllBytes(apk.toPath()));
        assertNull("not signed like the app: no install", shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
