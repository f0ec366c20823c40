/*
 * Drives the login screen end to end against the test backend. Two local format checks come first
 * and must stop at a toast before any request is made. A wrong password is then refused by the
 * backend, and a good login is checked through its stored preferences and the next screen. Finally
 * the reset and register links must both carry the typed phone along.
 */
package com.wz.weizi.activity;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Starts the shared backend once for the class, before any activity is built, because the
     * login requests go to it.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    @Test
    public void checksFormatsLogsInAndLinksToRegisterAndReset() throws Exception {
        String phone = Backend.newPhone();
        String userId = Backend.newUser(phone, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = (EditText) login.findViewById(R.id.user_login_username);
        EditText password = (EditText) login.findViewById(R.id.user_login_password);

        // Ten digits are rejected by the phone check, so the click ends at the phone toast and no
        // password check runs.
        user.setText("1380013800");
        password.setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("手机格式不对", TestLooper.toast());
        user.setText(phone);
        // A valid phone with a five-character password trips the password format check. The
        // six-character wrong12 that follows passes both checks and reaches the backend, which
        // refuses it.
        password.setText("12345");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("密码格式不对", TestLooper.toast());
        password.setText("wrong12");
        login.findViewById(R.id.login_btn).performClick();
        TestLooper.waitForToast("登录失败");
        // A refused login must leave no user id in the preferences.
        assertEquals("", WZPreferenceHelper.readStringValue(login, "user_id"));

        password.setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        // The login is stored asynchronously, so this polls until the id returned when the user
        // was created appears, instead of asserting right after the click.
        TestLooper.waitUntil("stored user", () -> userId.equals(WZPreferenceHelper.readStringValue(login, "user_id")));
        assertEquals(phone, WZPreferenceHelper.readStringValue(login, "user_phone"));
        assertEquals("u" + phone, WZPreferenceHelper.readStringValue(login, "user_name"));
        assertEquals("http://img.cdn.example:7890/img/avatar/" + userId + ".png", WZPreferenceHelper.readStringValue(login, "user_avatar"));
        assertEquals(MainActivity.class.getName(), TestLooper.opened(login));

        login.findViewById(R.id.rest_pwd_btn).performClick();
        // Each getNextStartedActivity call takes one intent off the queue of started activities,
        // so the register check below reads only the intent from its own click.
        Intent reset = shadowOf(login).getNextStartedActivity();
        assertEquals(NewForgotPwdActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(phone, reset.getStringExtra("phone"));
        login.findViewById(R.id.register_btn).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(NewRegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(phone, register.getStringExtra("phone"));
    }
}
