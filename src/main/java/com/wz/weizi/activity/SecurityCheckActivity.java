/*
 * Sends an SMS verification request for the phone number passed in by the launching screen and
 * checks the code the user types against the code returned by the server. A successful send starts
 * a 60-second countdown, and resending stays blocked until that countdown finishes and sets
 * canReset. When the user confirms a matching code, the phone and code are forwarded to a
 * registration screen or a password-reset screen, depending on the "type" extra. One
 * SecurityRequest instance is built on the first send and reused for every resend.
 */
package com.wz.weizi.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.view.WZT;
import com.wz.weizi.R;
import com.wz.weizi.beans.SecurityRequest;

public class SecurityCheckActivity extends BaseFragmentActivity{
	
	private EditText user_login_username;
	private TextView tv_mobile;
    private TextView tv_time;
    private TextView tv_reset;
    Button login_btn;
    private String phone;
    /**
     * Code that goToUser compares the user's input against; it is replaced by the server's code
     * each time a send succeeds.
     */
    private String securityCode = "9999";
    /**
     * Sent with every request and used to pick the next screen; it is overwritten from the extras,
     * with REGISTER as the default.
     */
    private String type = "REGISTER";
    private SecurityRequest request;
    
    @Override
	public void doAfter() {
		super.doAfter();
        // The first SMS is requested as soon as setup ends, so the countdown can start without any
        // user action.
        doRequest();
	}

	@Override
	public void doBefore(Bundle savedInstanceState) {
		super.doBefore(savedInstanceState);
	}

	@Override
	public int doGetContentViewId() {
		return R.layout.activity_register_check;
	}

	@Override
	public void doInitDataes() {
		super.doInitDataes();
		Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so the launching intent must carry extras.
        phone = bundle.getString("phone", "");
        // Only 11-digit numbers are masked and shown, e.g. 13812345678 shows as 138****5678; any
        // other length leaves tv_mobile unchanged.
        if(phone.length() == 11){
        	tv_mobile.setText("你的手机号：+86 " + phone.substring(0, 3) + "****" + phone.substring(7, 11));
        }
        type = bundle.getString("type", "REGISTER");
        tv_reset.setText(Html.fromHtml("<u>重新发送</u>"));
        // tv_reset and headerView must already be assigned by doInitSubViews, or these calls fail.
        viewQuery.addClickListner(headerView.leftButton,headerView.rightButton, tv_reset);
	}

	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		headerView = viewQuery.findHeaderView(R.id.header);
		user_login_username = viewQuery.findEditText(R.id.user_login_username);
		tv_mobile = viewQuery.findTextView(R.id.tv_mobile);
        tv_time = viewQuery.findTextView(R.id.tv_time);
        tv_reset = viewQuery.findTextView(R.id.tv_reset);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
			case R.id.tv_reset:{
				// canReset stays false from a successful send until the timer's onFinish, which
				// blocks resends during the countdown.
				if(canReset) {
					doRequest();
				}else {
					WZT.showShort(this, "倒计时结束之后才能重新发送", android.R.drawable.ic_dialog_alert);
				}
			}break;
			
			case R.id.header_left:{
				finish();
			}break;
			case R.id.header_right:{
				goToUser(securityCode);
			}break;
			default:
				break;
		
		}
	}
	
	private void goToUser(String secureCode){
		final String userCode = user_login_username.getText().toString().trim();
		
		// An empty stored code shows a still-fetching prompt and stops without comparing.
		if (secureCode.length() == 0) {
			WZT.showShort(this, "正在获取验证码", android.R.drawable.ic_dialog_alert);
			return;
		}
		
		// compareTo returns 0 only for identical strings, so the trimmed input must match exactly,
		// including case.
		if (userCode.compareTo(secureCode) != 0) {
			WZT.showShort(this, "输入的验证码有误", android.R.drawable.ic_dialog_alert);
			return;
		}
		
		final Bundle bundle = new Bundle();
		bundle.putString("securityCode", securityCode);
		bundle.putString("phone", phone);
		
		// Any type other than RESET_PASSWORD, including the default REGISTER, leads to
		// UserActivity.
		if("RESET_PASSWORD".compareTo(type) != 0){
			WZActivityHelper.startActivity(SecurityCheckActivity.this, UserActivity.class, bundle);
		}else{
			WZActivityHelper.startActivity(SecurityCheckActivity.this, ResetPWDActivity.class, bundle);
		}
	}
	
	private void doRequest() {
		
		// The request is built once; the handler reads request.response from this same reused
		// instance.
		if (request == null) {
			request = new SecurityRequest(mActivity, new WZHttpHandler(mActivity) {
				
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case WZHttpHandler.OK: {
							// Cancelling before starting resets a running countdown to the full 60
							// seconds rather than leaving two timers.
							securityCode = request.response.code;
							WZT.showShort(SecurityCheckActivity.this, "短信发送成功", android.R.drawable.ic_dialog_alert);
							canReset = false;
							 time.cancel();
					         time.start();
						}break;
						default: {
							
							// While the countdown runs, a failure shows the already-sent message;
							// once resending is allowed, it shows the data-error message.
							String message = "短信已经发送";
							if(canReset){
								message = "数据错误";
							}
							
							WZT.showShort(SecurityCheckActivity.this, message, android.R.drawable.ic_dialog_alert);
							super.handleMessage(msg);
						}break;
					}
				}
			});
		}

		// type and phone are assigned again before every start, so each resend carries the current
		// values.
		request.type = type;
		request.phoneNumber = phone;
		request.start();
	}
	
    /**
     * 60 000 ms in total with a tick every 1 000 ms; as a field initializer it exists before any
     * response handler calls cancel or start.
     */
    private TimeCount time = new TimeCount(60000, 1000);//构造CountDownTimer对象  

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from updating views after the activity is
        // destroyed.
        time.cancel();
        super.onDestroy();
    }
    
    public Boolean canReset = false;
    
    public class TimeCount extends CountDownTimer {  
        public TimeCount(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔  
        }  
  
        @Override  
        public void onFinish() {//计时完毕时触发  
        	// Re-enables the resend link and pins the display at zero.
        	canReset = true;
        	tv_time.setText("00:00");
        }
  
        @Override  
        public void onTick(long millisUntilFinished){//计时过程显示  
        	String strTime = "00:";
        	// The seconds are zero-padded to two digits, e.g. 59000 ms gives "00:59" and 5000 ms
        	// gives "00:05".
        	strTime += millisUntilFinished / 1000 >= 10 ? "" + millisUntilFinished / 1000 : "0" + millisUntilFinished / 1000; 
        	tv_time.setText(strTime);  
        }  
    }
}
