/*
 * Lets a signed-in user change their password. The header's left button closes the screen. The
 * right button checks all three password fields against WZStringHelper's format rule and requires
 * the two new entries to match. It then sends a ModifyPWDRequest with the user id stored in
 * preferences, the current password and the new one. An OK response shows a toast and opens
 * MainActivity; any other result goes to the base handler.
 */
package com.wz.weizi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.internal.WZStringHelper;
import com.belbefen.core.view.WZT;
import com.wz.weizi.R;
import com.wz.weizi.beans.ModifyPWDRequest;

public class ModifyActivity extends BaseFragmentActivity {

    /**
     * Holds the current password, which is sent as request.password.
     */
    EditText user_login_password;
    /**
     * Holds the new password; user_login_password2 must repeat it.
     */
    EditText user_login_password1;
    EditText user_login_password2;

    private String securityCode = "";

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
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void doInitDataes() {
        super.doInitDataes();
        // Reads the "securityCode" extra, which defaults to an empty string when the key is
        // absent.
        securityCode = getIntent().getExtras().getString("securityCode", "");
        mTrackActivity = "修改密码";
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        headerView = viewQuery.findHeaderView(R.id.header);
        user_login_password = viewQuery.findEditText(R.id.user_login_password);
        user_login_password1 = viewQuery.findEditText(R.id.user_login_password1);
        user_login_password2 = viewQuery.findEditText(R.id.user_login_password2);

        // Both header buttons route to onClick below, which dispatches on the view id.
        viewQuery.addClickListner(headerView.leftButton, headerView.rightButton);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.header_right:
                doRequest();
                break;
        }
    }




    private void doRequest() {
        String pwd = user_login_password.getText().toString().trim();
        String pwd1 = user_login_password1.getText().toString().trim();
        String pwd2 = user_login_password2.getText().toString().trim();

        // Every one of the three fields must pass the format check; a failure shows one toast and
        // sends nothing.
        if (!WZStringHelper.checkPasswordFormat(pwd)
                || !WZStringHelper.checkPasswordFormat(pwd1)
                || !WZStringHelper.checkPasswordFormat(pwd2)) {
            WZT.showShort(this, "密码格式不对", android.R.drawable.ic_dialog_alert);
            return;
        }

        // compareTo returns 0 only for identical strings after trimming, so "abc123" and "abc123 "
        // match but "abc123" and "Abc123" do not.
        if (pwd1.compareTo(pwd2) != 0) {
            WZT.showShort(this, "两次密码不匹配", android.R.drawable.ic_dialog_alert);
            return;
        }

        // The request is built once; later taps only refresh its fields and start it again.
        if (request == null) {
            request = new ModifyPWDRequest(mActivity, new
                    WZHttpHandler(mActivity) {

                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case WZHttpHandler.OK:
                                    WZT.showShort(ModifyActivity.this, "密码修改成功",
                                            android.R.drawable.ic_dialog_info);
                                    WZActivityHelper.startActivity(ModifyActivity.this, MainActivity.class);
                                    break;
                                default:
                                    super.handleMessage(msg);
                                    break;
                            }
                        }

                    });
        }

        // The user id is read from preferences under the key "user_id" on every submit.
        request.userId=WZPreferenceHelper.readStringValue(mContext,"user_id");
        request.password = pwd;
        request.newPassword = pwd1;


        request.start();
    }

    private ModifyPWDRequest request;


}
