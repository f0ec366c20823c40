/*
 * Resets a forgotten password using an SMS code. The send label checks the phone format and
 * requests a RESET_PASSWORD code. On success it hides itself and starts a 60-second countdown
 * shown in countDownTV, and the label returns when the countdown ends. The commit button checks
 * the phone, then the password format. It then sends a ResetPWDRequest carrying phone, password
 * and code, and opens MainActivity on OK. The countdown timer is one instance for the activity's
 * lifetime, and it is cancelled in onDestroy.
 */
package com.wz.weizi.activity;

import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZStringHelper;
import com.belbefen.core.view.WZHV;
import com.belbefen.core.view.WZT;
import com.wz.weizi.R;
import com.wz.weizi.beans.ResetPWDRequest;
import com.wz.weizi.beans.SecurityRequest;

public class NewForgotPwdActivity extends BaseFragmentActivity {

    private EditText phoneET;
    private EditText verifyCodeET;
    private TextView sendTV;
    private TextView countDownTV;
    private EditText passwordET;
    private Button commitBtn;

    @Override
    public int doGetContentViewId() {
        return R.layout.activity_new_forgot_pwd;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        headerView = (WZHV) findViewById(R.id.header);
        phoneET = (EditText) findViewById(R.id.phoneET);
        verifyCodeET = (EditText) findViewById(R.id.verifyCodeET);
        sendTV = (TextView) findViewById(R.id.sendTV);
        countDownTV = (TextView) findViewById(R.id.countDownTV);
        passwordET = (EditText) findViewById(R.id.passwordET);
        commitBtn = (Button) findViewById(R.id.commitBtn);



        headerView.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the send label requests an SMS code, but only after the phone number passes the
        // format check.
        sendTV.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String phone = phoneET.getText().toString().trim();
                if (!WZStringHelper.checkPhoneFormat(phone)) {
                    WZT.showShort(NewForgotPwdActivity.this, "手机格式不对",
                            android.R.drawable.ic_dialog_alert);
                    return;
                }
                else{
                    doRequest();
                }
            }
        });
        // Only the phone is checked here; the password is checked in doResetRequest, and the code
        // is sent as typed.
        commitBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String phone = phoneET.getText().toString().trim();
                if (!WZStringHelper.checkPhoneFormat(phone)) {
                    WZT.showShort(NewForgotPwdActivity.this, "手机格式不对",
                            android.R.drawable.ic_dialog_alert);
                    return;
                }
                else{
                    doResetRequest();
                }
            }
        });

    }
    private void doResetRequest(){
        String pwd = passwordET.getText().toString().trim();
        if (!WZStringHelper.checkPasswordFormat(pwd))
        {
            WZT.showShort(this, "密码格式不对", android.R.drawable.ic_dialog_alert);
            return;
        }
        else{
            // Built once; each submit overwrites phone, password and code before starting it
            // again.
            if (resetRequest == null) {
                resetRequest = new ResetPWDRequest(mActivity, new
                        WZHttpHandler(mActivity) {

                            @Override
                            public void handleMessage(Message msg) {
                                switch (msg.what) {
                                    case WZHttpHandler.OK:
                                        WZT.showShort(NewForgotPwdActivity.this, "密码重置成功",
                                                android.R.drawable.ic_dialog_info);
                                        WZActivityHelper.startActivity(NewForgotPwdActivity.this, MainActivity.class);
                                        break;
                                    default:
                                        super.handleMessage(msg);
                                        break;
                                }
                            }

                        });
            }

            // The phone is read from the field again at submit time, so it is whatever the field
            // holds now, not necessarily the number the code was sent to.
            resetRequest.phone = phoneET.getText().toString().trim();
            resetRequest.password = pwd;
            resetRequest.securityCode = verifyCodeET.getText().toString().trim();
            resetRequest.start();
        }


    }
    private void doRequest() {
        if (smsRequest == null) {
            smsRequest = new SecurityRequest(mActivity, new
                    WZHttpHandler(mActivity) {

                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case WZHttpHandler.OK:
                                    WZT.showShort(NewForgotPwdActivity.this, "短信发送成功",
                                            android.R.drawable.ic_dialog_alert);
                                    sendTV.setVisibility(View.INVISIBLE);
                                    countDownTV.setVisibility(View.VISIBLE);
                                    // Cancelling before starting restarts the countdown from the
                                    // full 60 s even if a previous one is still running.
                                    time.cancel();
                                    time.start(); //注意：计时器不start，就不走。
                                    break;
                                default:
                                    // canReset turns true only after a countdown finishes, so
                                    // failures before the first full countdown show "短信已经发送" and
                                    // later ones show "数据错误".
                                    String message=canReset?"数据错误":"短信已经发送";
                                    WZT.showShort(NewForgotPwdActivity.this, message, android.R.drawable.ic_dialog_alert);
                                    super.handleMessage(msg);
                                    break;
                            }
                        }

                    });
        }

        // The type string tells the SMS request this code is for a password reset.
        smsRequest.type = "RESET_PASSWORD";
        smsRequest.phoneNumber = phoneET.getText().toString().trim();
        smsRequest.start();
    }


    /**
     * Set to true by TimeCount.onFinish and never set back to false in this class.
     */
    public Boolean canReset=false;
    private SecurityRequest smsRequest;
    private ResetPWDRequest resetRequest;
    /**
     * 60000 ms total with a tick every 1000 ms; it is created with the activity and started only
     * after a successful SMS request.
     */
    private TimeCount time=new TimeCount(60000, 1000);//60s计数器

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and the final onFinish from changing views after the
        // activity is destroyed.
        time.cancel();
        super.onDestroy();
    }

    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            canReset=true;
            // Restores the send label so the user can request another code.
            sendTV.setVisibility(View.VISIBLE);
            countDownTV.setVisibility(View.INVISIBLE);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            sendTV.setVisibility(View.INVISIBLE);
            countDownTV.setVisibility(View.VISIBLE);
            // Integer division truncates: 59400 ms remaining displays "59s".
            countDownTV.setText(millisUntilFinished / 1000 + "s");
        }
    }



}
