/*
 * Exercises three routes to an account against the test backend. The first is the one-screen
 * register form and the second is the one-screen forgot-password form. The third is the multi-step
 * flow from the security screen through the code check to the user or reset-password screen. Each
 * route sends a code, fails once on a wrong code or bad input, and then succeeds with the code
 * read back through Backend.sentCode. Backend.logsIn then confirms the resulting password. Steps
 * that wait on the network poll through TestLooper rather than asserting right after a click.
 */
package com.wz.weizi.activity;

import static com.belbefen.core.TestLooper.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belbefen.core.TestLooper;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.wz.weizi.Backend;
import com.wz.weizi.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpAndResetTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    @Test
    public void newRegisterSendsACodeAndRegistersWithIt() throws Exception {
        String phone = Backend.newPhone();
        NewRegisterActivity activity = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        TestLooper.type(activity, R.id.phoneET, phone);
        activity.findViewById(R.id.sendTV).performClick();
        TestLooper.waitForToast("短信发送成功");
        // After a code is sent, the send view gives way to the countdown: the countdown view
        // becomes visible and the send view becomes invisible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.countDownTV).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sendTV).getVisibility());
        // The second argument names the request whose code is read. The register and forgot forms
        // use smsRequest, and the code-check screen uses request.
        String code = Backend.sentCode(activity, "smsRequest");

        TestLooper.type(activity, R.id.verifyCodeET, "wrong");
        TestLooper.type(activity, R.id.nicknameET, "新用户");
        TestLooper.type(activity, R.id.passwordET, "secret1");
        activity.findViewById(R.id.commitBtn).performClick();
        TestLooper.waitForToast("注册失败");
        // The failed submit must create no account, so the later successful login proves that the
        // second submit registered the user.
        assertFalse(Backend.logsIn(phone, "secret1"));

        TestLooper.type(activity, R.id.verifyCodeET, code);
        activity.findViewById(R.id.commitBtn).performClick();
        TestLooper.waitForToast("注册成功");
        assertTrue(Backend.logsIn(phone, "secret1"));
        assertEquals(phone, WZPreferenceHelper.readStringValue(activity, "user_phone"));
        assertEquals("新用户", WZPreferenceHelper.readStringValue(activity, "user_name"));
        assertEquals(MainActivity.class.getName(), opened(activity));
    }

    @Test
    public void forgotPasswordResetsWithTheCode() throws Exception {
        String phone = Backend.newPhone();
        Backend.newUser(phone, "oldpass1");
        NewForgotPwdActivity activity = Robolectric.buildActivity(NewForgotPwdActivity.class).setup().get();
        TestLooper.type(activity, R.id.phoneET, phone);
        activity.findViewById(R.id.sendTV).performClick();
        // The forgot form is checked by waiting for the code itself rather than for a toast,
        // before the code is typed.
        TestLooper.waitUntil("code", () -> Backend.sentCode(activity, "smsRequest") != null);
        TestLooper.type(activity, R.id.passwordET, "newpass1");
        TestLooper.type(activity, R.id.verifyCodeET, "wrong");
        activity.findViewById(R.id.commitBtn).performClick();
        TestLooper.waitForToast("验证码错误");

        TestLooper.type(activity, R.id.verifyCodeET, Backend.sentCode(activity, "smsRequest"));
        activity.findViewById(R.id.commitBtn).performClick();
        TestLooper.waitForToast("密码重置成功");
        assertTrue(Backend.logsIn(phone, "newpass1"));
        // The old password must stop working, and the new one must start working.
        assertFalse(Backend.logsIn(phone, "oldpass1"));
        assertEquals(MainActivity.class.getName(), opened(activity));
    }

    @Test
    public void securityCheckLeadsToRegisterOrReset() throws Exception {
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        // Five digits fail the phone format check on the security screen, so the screen does not
        // move on.
        TestLooper.type(security, R.id.user_login_username, "12345");
        security.findViewById(R.id.header_right).performClick();
        assertEquals("手机格式不对", TestLooper.toast());
        String phone = Backend.newPhone();
        TestLooper.type(security, R.id.user_login_username, phone);
        security.findViewById(R.id.header_right).performClick();
        Intent checkIntent = shadowOf(security).getNextStartedActivity();
        // For this fresh phone, the security screen starts the code check with type REGISTER.
        assertEquals("REGISTER", checkIntent.getStringExtra("type"));

        // Building the check screen from the captured intent carries its extras, the phone and the
        // type, into the new activity.
        SecurityCheckActivity check = Robolectric.buildActivity(SecurityCheckActivity.class, checkIntent).setup().get();
        // The label hides the middle four digits: for 13800138000, substring(0, 3) is 138 and
        // substring(7) is 8000, giving +86 138****8000.
        assertEquals("你的手机号：+86 " + phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) check.findViewById(R.id.tv_mobile)).getText().toString());
        // The check screen sends its code on its own at setup, so the test waits for the code
        // without clicking anything.
        TestLooper.waitUntil("code", () -> Backend.sentCode(check, "request") != null);
        String first = Backend.sentCode(check, "request");
        TestLooper.type(check, R.id.user_login_username, "wrong");
        check.findViewById(R.id.header_right).performClick();
        // A wrong code is rejected at once with a toast, without waiting on the backend.
        assertEquals("输入的验证码有误", TestLooper.toast());
        check.findViewById(R.id.tv_reset).performClick();
        // Resend is refused while the countdown runs. Idling 61 seconds of main-looper time ends
        // the countdown, so it lasts no longer than that.
        assertEquals("倒计时结束之后才能重新发送", TestLooper.toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        check.findViewById(R.id.tv_reset).performClick();
        // The resend must produce a different code, so the test polls until the stored code
        // changes and then types the newer one.
        TestLooper.waitUntil("second code", () -> !first.equals(Backend.sentCode(check, "request")));
        TestLooper.type(check, R.id.user_login_username, Backend.sentCode(check, "request"));
        check.findViewById(R.id.header_right).performClick();
        Intent userIntent = shadowOf(check).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), userIntent.getComponent().getClassName());

        UserActivity user = Robolectric.buildActivity(UserActivity.class, userIntent).setup().get();
        // An empty nickname is refused locally with a toast, even when the password is valid.
        TestLooper.type(user, R.id.user_nick_name, "");
        TestLooper.type(user, R.id.user_password, "secret1");
        user.findViewById(R.id.login_btn).performClick();
        assertEquals("昵称不能为空", TestLooper.toast());
        TestLooper.type(user, R.id.user_nick_name, "小王");
        user.findViewById(R.id.login_btn).performClick();
        TestLooper.waitForToast("注册成功");
        assertTrue(Backend.logsIn(phone, "secret1"));
        assertEquals(MainActivity.class.getName(), opened(user));
        // Registering the same phone a second time must fail and leave the form in place, with no
        // activity started.
        TestLooper.type(user, R.id.user_nick_name, "小王");
        TestLooper.type(user, R.id.user_password, "secret1");
        user.findViewById(R.id.login_btn).performClick();
        TestLooper.waitForToast("注册失败");
        assertNull("a refused sign-up stays on its form", shadowOf(user).getNextStartedActivity());

        // A reset check can start straight from an intent holding the phone and RESET_PASSWORD. A
        // correct code then leads to the reset-password screen instead of the user screen.
        SecurityCheckActivity resetCheck = Robolectric.buildActivity(SecurityCheckActivity.class,
                new Intent().putExtra("phone", phone).putExtra("type", "RESET_PASSWORD")).setup().get();
        TestLooper.waitUntil("reset code", () -> Backend.sentCode(resetCheck, "request") != null);
        TestLooper.type(resetCheck, R.id.user_login_username, Backend.sentCode(resetCheck, "request"));
        resetCheck.findViewById(R.id.header_right).performClick();
        Intent resetIntent = shadowOf(resetCheck).getNextStartedActivity();
        assertEquals(ResetPWDActivity.class.getName(), resetIntent.getComponent().getClassName());
        ResetPWDActivity reset = Robolectric.buildActivity(ResetPWDActivity.class, resetIntent).setup().get();
        // Three characters fail the password format check; newpass2 passes and is saved by the
        // backend.
        TestLooper.type(reset, R.id.user_login_password, "new");
        reset.findViewById(R.id.header_right).performClick();
        assertEquals("密码格式不对", TestLooper.toast());
        TestLooper.type(reset, R.id.user_login_password, "newpass2");
        reset.findViewById(R.id.header_right).performClick();
        TestLooper.waitForToast("密码重置成功");
        assertTrue(Backend.logsIn(phone, "newpass2"));
        // The left header button closes the reset screen.
        reset.findViewById(R.id.header_left).performClick();
        assertTrue(reset.isFinishing());
    }
}
