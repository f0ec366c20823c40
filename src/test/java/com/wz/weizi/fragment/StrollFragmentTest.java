/*
 * Opens the stroll tab, checks the store list and one store's detail screen, then exercises the
 * question form on that screen. It checks a refused partial submit, then a full submit that clears
 * every field. It ends with a refused submit on a detail screen opened for store 999, where a
 * not-found toast is awaited first.
 */
package com.wz.weizi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.core.TestLooper;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshListView;
import com.wz.weizi.Backend;
import com.wz.weizi.R;
import com.wz.weizi.activity.MainActivity;
import com.wz.weizi.activity.StrollDetailActivity;
import com.wz.weizi.beans.StrollItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StrollFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    /**
     * Reads the text of the view with the given id. A ClassCastException follows if that view is
     * not a TextView.
     */
    private static String text(StrollDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void storesOpenTheirDetailWithTheQuestionForm() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.placeholderFragment.mTabLayout.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment stroll = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            stroll = f instanceof StrollFragment ? f : stroll;
        }
        ListView list = ((PullToRefreshListView) stroll.getView().findViewById(R.id.list_refresh_view)).getRefreshableView();
        TestLooper.waitUntil("stores", () -> list.getCount() == list.getHeaderViewsCount() + 4);
        // Positions given to getItemAtPosition and performItemClick both count header views, so
        // position 2 names the same row in both calls.
        StrollItem second = (StrollItem) list.getItemAtPosition(2);
        assertEquals("Urban Loft", second.getTitle());

        list.performItemClick(null, 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StrollDetailActivity.class.getName(), intent.getComponent().getClassName());
        StrollDetailActivity detail = Robolectric.buildActivity(StrollDetailActivity.class, intent).setup().get();
        // The detail fields fill in after the activity is built, so the title is awaited before
        // any other field is read.
        TestLooper.waitUntil("store detail", () -> text(detail, R.id.titleTV).equals("Urban Loft"));
        // The tags text is the failure message. It must start with the first tag and end with
        // "#Loft".
        assertTrue(text(detail, R.id.tagsTV), text(detail, R.id.tagsTV).startsWith("现代") && text(detail, R.id.tagsTV).endsWith("#Loft"));
        assertEquals("Anna Wu", text(detail, R.id.nameTV));
        assertEquals("Industrial lofts and small flats", text(detail, R.id.descriptionTV));
        assertEquals(3, ((LinearLayout) detail.findViewById(R.id.imagesLL)).getChildCount());

        // fields and values are parallel arrays: values[i] is typed into fields[i].
        int[] fields = {R.id.nameET, R.id.mobileET, R.id.cityET, R.id.contentET};
        String[] values = {"张三", "13800138000", "上海", "客厅怎么布置？"};
        ((EditText) detail.findViewById(R.id.nameET)).setText(values[0]);
        detail.findViewById(R.id.commitBtn).performClick();
        assertEquals("请先输入移动电话！", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < fields.length; i++) {
            ((EditText) detail.findViewById(fields[i])).setText(values[i]);
        }
        detail.findViewById(R.id.commitBtn).performClick();
        TestLooper.waitUntil("question stored", () -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful submit all four inputs must be empty.
        for (int id : fields) {
            assertEquals("", text(detail, id));
        }

        StrollDetailActivity missing = Robolectric.buildActivity(StrollDetailActivity.class, StrollDetailActivity.getCallingIntent(main, 999)).setup().get();
        TestLooper.waitForToast("店铺不存在");
        for (int i = 0; i < fields.length; i++) {
            ((EditText) missing.findViewById(fields[i])).setText(values[i]);
        }
        // A complete form is still refused here because the store's designer details never loaded.
        missing.findViewById(R.id.commitBtn).performClick();
        assertEquals("设计师信息尚未加载！", ShadowToast.getTextOfLatestToast());
    }
}
