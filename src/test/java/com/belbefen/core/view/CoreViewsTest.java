/*
 * Robolectric tests for the shared screen base and the custom views. A small BaseFragmentActivity
 * subclass checks which view the base passes to doInitSubViews. The custom views are built from
 * attribute sets made with Robolectric to check how attributes set titles, button visibility,
 * input types and length limits. A last case reads the custom toast view back through ShadowToast.
 */
package com.belbefen.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.wz.weizi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoreViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Smallest screen the base accepts: it gives a layout id and keeps the view handed to
     * doInitSubViews for comparison; public static so Robolectric can create it by reflection.
     */
    public static class Screen extends BaseFragmentActivity {
        View given;

        @Override
        public int doGetContentViewId() {
            return R.layout.activity_about;
        }

        @Override
        public void doInitSubViews(View decors) {
            given = decors;
        }
    }

    @Test
    public void screensSetUpTheViewsTheyShow() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The view passed to doInitSubViews must be the inflated layout root, placed as the first
        // child of android.R.id.content.
        assertSame(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0), screen.given);
    }

    @Test
    public void viewsTakeTheirCustomAttributes() {
        // Attribute values are given as strings, as in layout XML; showRight with rightText makes
        // the right button visible with that text.
        WZHV header = new WZHV(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "意见反馈").addAttribute(R.attr.showRight, "true")
                .addAttribute(R.attr.rightText, "提交").build());
        assertEquals("意见反馈", header.titleView.getText().toString());
        assertEquals(View.VISIBLE, header.leftButton.getVisibility());
        assertEquals(View.VISIBLE, header.rightButton.getVisibility());
        assertEquals("提交", header.rightButton.getText().toString());
        // The right button's width must be a positive size, not a special negative value such as
        // WRAP_CONTENT (-2) or MATCH_PARENT (-1).
        assertTrue(header.rightButton.getLayoutParams().width > 0);
        // With no attributes the right button is INVISIBLE, so it keeps its space; the untitled
        // case next shows that showRight alone makes it visible.
        assertEquals(View.INVISIBLE, new WZHV(activity).rightButton.getVisibility());
        WZHV untitled = new WZHV(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.showRight, "true").build());
        assertEquals(View.VISIBLE, untitled.rightButton.getVisibility());

        WZICV input = new WZICV(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftText, "密码").addAttribute(R.attr.inputType, "textPassword")
                .addAttribute(R.attr.maxLength, "6").build());
        assertEquals("密码", input.left_textview.getText().toString());
        // textPassword maps to the text class plus the password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, input.right_editView.getInputType());
        // maxLength 6 must limit the text, so setting eight characters keeps the first six.
        input.setText("12345678");
        assertEquals("123456", input.getText().toString());

        WZICVN number = new WZICVN(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.inputType, "number").build());
        // For this view the number input type is expected as the phone class, not
        // TYPE_CLASS_NUMBER.
        assertEquals(InputType.TYPE_CLASS_PHONE, number.right_editView.getInputType());
        // Without an inputType attribute both views fall back to the text class; only the class
        // bits are compared, so variations and flags do not matter.
        assertEquals(InputType.TYPE_CLASS_TEXT, new WZICV(activity, Robolectric.buildAttributeSet().build())
                .right_editView.getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(InputType.TYPE_CLASS_TEXT, new WZICVN(activity, Robolectric.buildAttributeSet().build())
                .right_editView.getInputType() & InputType.TYPE_MASK_CLASS);

        WZSV setting = new WZSV(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "关于我们").addAttribute(R.attr.showLeft, "false").build());
        assertEquals("关于我们", setting.middle_textView.getText().toString());
        // showLeft false hides the left image with INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, setting.left_imageView.getVisibility());
        assertNotNull(setting.right_imageView.getBackground());

        WZAV action = new WZAV(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "收藏").addAttribute(R.attr.leftImage, "@drawable/dingbumorentouxiang").build());
        assertEquals("收藏", action.titleView.getText().toString());
        assertNotNull(action.imageView.getBackground());

        // Built with no attributes at all, all three child views must still be created.
        WZEV empty = new WZEV(activity);
        assertNotNull(empty.imageView);
        assertNotNull(empty.titleView);
        assertNotNull(empty.imageButton);
    }

    @Test
    public void toastShowsItsTextAndIcon() {
        // A non-zero icon resource shows the toast image; passing 0 hides it with GONE, so it
        // takes no space.
        WZT.showShort(activity, "再按一次,退出程序", android.R.drawable.ic_dialog_info);
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("再按一次,退出程序", ((TextView) view.findViewById(R.id.toast_text)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.toast_img).getVisibility());

        WZT.showShort(activity, "无图标", 0);
        assertEquals(View.GONE, ShadowToast.getLatestToast().getView().findViewById(R.id.toast_img).getVisibility());
    }
}
