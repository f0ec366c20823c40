/*
 * Logs a user in with phone number and password, and opens the registration and password-reset
 * screens. doInitSubViews finds the views. doInitDataes attaches the whitespace-stripping watchers
 * and routes four views' clicks to onClick, which dispatches by view id. doRequest validates both
 * inputs, then sends them through one reused LoginRequest. On success, its handler saves the
 * returned user fields, broadcasts the login and opens the main screen.
 */
package com.wz.weizi.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.eventbus.EventBus;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.internal.WZStringHelper;
import com.belbefen.core.view.WZT;
import com.wz.weizi.R;
import com.wz.weizi.beans.LoginRequest;

/**
 * 登录
 */
public class LoginActivity extends BaseFragmentActivity {
    /**
     * Built on the first valid login attempt and reused afterwards; its phone and password fields
     * are overwritten before each start.
     */
    private LoginRequest loginRequest;

    RelativeLayout register_btn;
    EditText user_login_username;
    EditText user_login_password;
    Button login_btn;
    private TextView rest_pwd_btn;//重置密码

    @Override
    public void doAfter() {
        super.doAfter();
    }

    @Override
    public void doBefore(Bundle savedInstanceState) {

        super.doBefore(savedInstanceState);
    }

    @Override
    public int doGetContentViewId() {

        return R.layout.activity_login;
    }

    @Override
    public void doInitDataes() {
        super.doInitDataes();
        mTrackActivity = "登录";
        /**
         * 监听输入框，去掉首尾空格
         */
        user_login_username.addTextChangedListener(userNameWatcher);
        user_login_password.addTextChangedListener(userPassWatcher);
        // One click listener, this activity, serves all four views; onClick tells them apart by
        // id.
        viewQuery.addClickListner(login_btn, headerView.leftButton, register_btn,rest_pwd_btn);
    }

    /**
     * Strips leading and trailing whitespace while typing. A lone space is cleared, and "abc "
     * becomes "abc" with the cursor at position 3. setText fires this watcher again, but the
     * trimmed text has no length difference, so the second call changes nothing and the loop ends.
     */
    TextWatcher userNameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.toString().equals(" ")) {
                user_login_username.setText("");
            } else {

                if (s != null && s.toString().length() != s.toString().trim().length()) {
                    String str = s.toString().trim();
                    user_login_username.setText(str);
                    user_login_username.requestFocus();
                    user_login_username.setSelection(str.length());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Same trimming as userNameWatcher, applied to the password, so a password never starts or
     * ends with whitespace.
     */
    TextWatcher userPassWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.toString().equals(" ")) {
                user_login_password.setText("");
            } else {

                if (s != null && s.toString().length() != (s.toString().trim().length())) {
                    String str = s.toString().trim();
                    user_login_password.setText(str);
                    user_login_password.requestFocus();
                    user_login_password.setSelection(str.length());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        headerView = viewQuery.findHeaderView(R.id.header);
        user_login_username = viewQuery.findEditText(R.id.user_login_username);
        user_login_password = viewQuery.findEditText(R.id.user_login_password);
        login_btn = viewQuery.findButton(R.id.login_btn);
        register_btn = viewQuery.findRelativeLayout(R.id.register_btn);
        rest_pwd_btn = viewQuery.findTextView(R.id.rest_pwd_btn);

        // setFlags replaces all paint flags with only the underline flag, which also drops
        // anti-aliasing; the next line turns it back on.
        rest_pwd_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rest_pwd_btn.getPaint().setAntiAlias(true);//抗锯齿

    }

    @Override
    public void onClick(View view) {
        // Read before the switch so the reset and register screens receive the trimmed phone
        // number as typed, even if it is empty or invalid.
        String phone = user_login_username.getText().toString().trim();
        switch (view.getId()) {
            case R.id.rest_pwd_btn:
                Bundle bundle = new Bundle();
                // The "type" extra tells the next screen which flow to run. Reset and register
                // differ only in this value and the target activity.
                bundle.putString("type", "RESET_PASSWORD");
                bundle.putString("phone",phone);
                WZActivityHelper.startActivity(mActivity, NewForgotPwdActivity.class,bundle);
                break;
            case R.id.login_btn:
                doRequest();
                break;
            case R.id.register_btn:
                Bundle  bundle2 = new Bundle();
                bundle2.putString("type", "REGISTER");
                bundle2.putString("phone", phone);
                WZActivityHelper.startActivity(mActivity, NewRegisterActivity.class,bundle2);
                break;
            case R.id.header_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void doRequest() {
        String phone = user_login_username.getText().toString().trim();
        String pwd = user_login_password.getText().toString().trim();


        // Checks run in order, and only the first failure is shown. No request is sent unless both
        // the phone and the password pass.
        if (!WZStringHelper.checkPhoneFormat(phone)) {
            WZT.showShort(this, "手机格式不对", android.R.drawable.ic_dialog_alert);
        } else if (!WZStringHelper.checkPasswordFormat(pwd)) {
            WZT.showShort(this, "密码格式不对", android.R.drawable.ic_dialog_alert);
        } else {
            if (loginRequest == null) {
                // The handler is created together with the request, once, so every later start
                // reports to this same callback.
                loginRequest = new LoginRequest(mActivity, new WZHttpHandler(mActivity) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case WZHttpHandler.OK:

                                // On success, resetDataes runs first. Then the response's user id,
                                // phone, nickname and avatar are saved under fixed preference
                                // keys, and "EN_LOGIN_SUCCESS" is broadcast with an empty payload.
                                // Finally MainActivity is started; this activity is not finished
                                // here.
                                resetDataes();
                                WZPreferenceHelper.saveStringValue(mContext, "user_id", loginRequest.response.getUserId());
                                WZPreferenceHelper.saveStringValue(mContext, "user_phone", loginRequest.response.getPhone());
                                WZPreferenceHelper.saveStringValue(mContext, "user_name", loginRequest.response.getNickName());
                                WZPreferenceHelper.saveStringValue(mContext, "user_avatar", loginRequest.response.getAvatar());
                                EventBus.getInstance().notifiDataUpdate("EN_LOGIN_SUCCESS", "");


                                WZActivityHelper.startActivity(LoginActivity.this, MainActivity.class);
                                break;

                            default:
                                // Every non-OK code shows the same failure message before the base
                                // handler processes the message.
                                WZT.showShort(mActivity, "登录失败", android.R.drawable.ic_dialog_alert);
                                super.handleMessage(msg);
                                break;
                        }
                    }

                });
            }
            // Set on every attempt so a retry sends the current input rather than the values from
            // an earlier request.
            loginRequest.phoneNumber = phone;
            loginRequest.password = pwd;
            loginRequest.start();
        }

    }
}
