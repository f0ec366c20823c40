/*
 * Opens screens that do no backend work and checks the header title each layout sets. It also
 * checks that the setting screen's left header button closes it, and that the two callback
 * activities finish as soon as they are set up.
 */
package com.wz.weizi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.wz.weizi.R;
import com.wz.weizi.wxapi.WBShareActivity;
import com.wz.weizi.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    /**
     * Reads the shared header_title view; a layout without it makes this throw instead of
     * returning a title.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.header_title)).getText().toString();
    }

    @Test
    public void plainScreensOpenOnTheirLayouts() {
        assertEquals("关于我们", title(Robolectric.buildActivity(AboutActivity.class).setup().get()));
        assertEquals("详情", title(Robolectric.buildActivity(DetailActivity.class).setup().get()));
        // The forget screen is expected to carry the same title as the settings screen.
        assertEquals("设置", title(Robolectric.buildActivity(ForgetActivity.class).setup().get()));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", title(setting));
        assertFalse(setting.isFinishing());
        setting.findViewById(R.id.header_left).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void socialCallbacksStartOnTheirStandIns() {
        // Both activities are already finishing after setup, with no click, so they close during
        // their own start.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }
}
