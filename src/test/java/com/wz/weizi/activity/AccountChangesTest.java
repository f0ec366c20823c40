/*
 * Robolectric tests of the account screens against the local backend, started once for the class.
 * loggedIn registers a new user there and writes its id, phone and name to preferences, which the
 * screens read as the signed-in user. Each test types into fields and clicks, then reads toasts or
 * asks the backend directly. A changed password, for example, is confirmed by logging in with it.
 */
package com.wz.weizi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belbefen.core.TestLooper;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.wz.weizi.Backend;
import com.wz.weizi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountChangesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    /**
     * A new random phone per call keeps users from clashing across tests and runs; the stored name
     * uses the same u plus phone form that newUser registers.
     */
    private static String loggedIn(String password) throws Exception {
        String phone = Backend.newPhone();
        String id = Backend.newUser(phone, password);
        WZPreferenceHelper.saveStringValue(RuntimeEnvironment.getApplication(), "user_id", id);
        WZPreferenceHelper.saveStringValue(RuntimeEnvironment.getApplication(), "user_phone", phone);
        WZPreferenceHelper.saveStringValue(RuntimeEnvironment.getApplication(), "user_name", "u" + phone);
        return phone;
    }

    @Test
    public void modifyChangesThePasswordOfTheStoredUser() throws Exception {
        String phone = loggedIn("oldpass1");
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, new Intent().putExtra("securityCode", "")).setup().get();
        TestLooper.type(modify, R.id.user_login_password, "oldpass1");
        TestLooper.type(modify, R.id.user_login_password1, "newpass1");
        TestLooper.type(modify, R.id.user_login_password2, "newpass2");
        modify.findViewById(R.id.header_right).performClick();
        // The mismatch is caught on the device, so the toast is there at once; the server answers
        // later need waitForToast because they arrive asynchronously.
        assertEquals("两次密码不匹配", TestLooper.toast());
        TestLooper.type(modify, R.id.user_login_password, "badpass1");
        // Now both new fields match, but the old password is wrong, which only the backend can
        // tell.
        TestLooper.type(modify, R.id.user_login_password2, "newpass1");
        modify.findViewById(R.id.header_right).performClick();
        TestLooper.waitForToast("原密码错误");
        TestLooper.type(modify, R.id.user_login_password, "oldpass1");
        modify.findViewById(R.id.header_right).performClick();
        TestLooper.waitForToast("密码修改成功");
        // Logging in at the backend with the new password shows the change reached the server, not
        // only the screen.
        assertTrue(Backend.logsIn(phone, "newpass1"));
        modify.findViewById(R.id.header_left).performClick();
        assertTrue(modify.isFinishing());
    }

    @Test
    public void updateUserChangesNicknameAndPasswordRightAfterALogin() throws Exception {
        String phone = loggedIn("oldpass1");
        UpdateUserActivity update = Robolectric.buildActivity(UpdateUserActivity.class).setup().get();
        assertEquals("u" + phone, ((EditText) update.findViewById(R.id.user_nick_name)).getText().toString());
        // A nickname made only of a space must be refused before any request goes out.
        TestLooper.type(update, R.id.user_nick_name, " ");
        TestLooper.type(update, R.id.user_password, "newpass1");
        update.findViewById(R.id.login_btn).performClick();
        assertEquals("昵称不能为空", TestLooper.toast());
        TestLooper.type(update, R.id.user_nick_name, "新昵称");
        update.findViewById(R.id.login_btn).performClick();
        TestLooper.waitForToast("修改成功");
        // After success MainActivity is opened; the next started activity must then be null, so a
        // second start would fail the test.
        assertEquals(MainActivity.class.getName(), TestLooper.opened(update));
        assertNull("the main screen opens once", shadowOf(update).getNextStartedActivity());
        assertEquals("新昵称", WZPreferenceHelper.readStringValue(update, "user_name"));
        assertTrue(Backend.logsIn(phone, "newpass1"));
        // The login reply is expected to contain the new nickname, showing the backend stored it.
        assertTrue(Backend.post("users/login", "phoneNumber=" + phone + "&password=newpass1").contains("新昵称"));
    }

    @Test
    public void feedbackNeedsContentThenReachesTheBackendAndCloses() throws Exception {
        loggedIn("secret1");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submitting with no content is refused locally; after text is typed, the server reply
        // shows the success toast and closes the screen.
        feedback.findViewById(R.id.header_right).performClick();
        assertEquals("反馈内容不能为空", TestLooper.toast());
        TestLooper.type(feedback, R.id.et_content, "搜索很好用");
        feedback.findViewById(R.id.header_right).performClick();
        TestLooper.waitForToast("提交成功！");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void olderRegisterFormChecksItsFields() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TestLooper.type(register, R.id.user_login_username, "weizi");
        // A password made only of a space counts as empty.
        TestLooper.type(register, R.id.user_login_password, " ");
        register.findViewById(R.id.login_btn).performClick();
        assertEquals("用户名或密码不能为空", TestLooper.toast());
        TestLooper.type(register, R.id.user_login_password, "secret1");
        TestLooper.type(register, R.id.user_login_email, "weizi@");
        register.findViewById(R.id.login_btn).performClick();
        assertEquals("邮箱格式不正确，请重新输入", TestLooper.toast());
        TestLooper.type(register, R.id.user_login_email, "weizi@mail.example.com");
        register.findViewById(R.id.login_btn).performClick();
        // With valid fields only the disabled button is checked; no backend reply is awaited here.
        assertFalse(register.findViewById(R.id.login_btn).isEnabled());
    }
}
