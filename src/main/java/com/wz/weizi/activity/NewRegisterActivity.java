/*
 * Drives a phone-based sign-up screen. The send link checks the phone format and asks the server
 * for an SMS code; on success a 60-second countdown hides the link until it can be pressed again.
 * The commit button checks phone, nickname and password, then submits them with the entered code.
 * Both requests are built on first use and reused, with their fields overwritten before each
 * start. A successful registration stores the returned user id, phone, nickname and avatar in
 * preferences, posts a login-success event and opens the main screen.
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
import com.belbefen.core.eventbus.EventBus;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.internal.WZStringHelper;
import com.belbefen.core.view.WZHV;
import com.belbefen.core.view.WZT;
import com.wz.weizi.R;
import com.wz.weizi.beans.LoginResponse;
import com.wz.weizi.beans.RegisterRequest;
import com.wz.weizi.beans.SecurityRequest;

public class NewRegisterActivity extends BaseFragmentActivity {
	private EditText phoneET,verifyCodeET,nicknameET,passwordET;
	private TextView sendTV,countDownTV;
	private Button commitBtn;
	private RegisterRequest registerRequest;
	private SecurityRequest smsRequest;
	/**
	 * Set to true only when a countdown finishes. The SMS failure handler reads it to pick its
	 * message: before any countdown has ended it reports the code as already sent, and after that
	 * it reports a data error.
	 */
	public Boolean canReset=false;
	/**
	 * 60000 ms in total with 1000 ms ticks gives about sixty ticks, each showing whole seconds
	 * left; for example 45500 ms left shows "45s".
	 */
	private TimeCount time = new TimeCount(60000, 1000);

	@Override
	protected void onDestroy() {
		// Stops the shared timer so onTick and onFinish no longer touch this activity's views
		// after it is destroyed.
		time.cancel();
		super.onDestroy();
	}

	@Override
	public int doGetContentViewId() {
		return R.layout.activity_new_register;
	}

	@Override
	public void doInitSubViews(View v) {
		super.doInitSubViews(v);
		headerView = (WZHV) findViewById(R.id.header);
		phoneET = (EditText) findViewById(R.id.phoneET);
		verifyCodeET = (EditText) findViewById(R.id.verifyCodeET);
		nicknameET = (EditText) findViewById(R.id.nicknameET);
		sendTV = (TextView) findViewById(R.id.sendTV);
		countDownTV = (TextView) findViewById(R.id.countDownTV);
		passwordET = (EditText) findViewById(R.id.passwordET);
		commitBtn = (Button) findViewById(R.id.commitBtn);
		
		headerView.leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewRegisterActivity.this.finish();
			}
		});

		sendTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed before checking, so surrounding spaces do not make a valid number fail;
				// no request is sent for a bad format.
				if (!WZStringHelper.checkPhoneFormat(phoneET.getText()
						.toString().trim())) {
					WZT.showShort(NewRegisterActivity.this, "手机格式不对",
							android.R.drawable.ic_dialog_alert);
				} else {
					doSmsRequest();
				}
			}
		});

		commitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doRegisterRequest();
			}
		});
	}

	/**
	 * Checks run in order: phone, then nickname (held in the variable email), then password. The
	 * first failure shows one toast and nothing is sent.
	 */
	private void doRegisterRequest() {
		String email = nicknameET.getText().toString().trim();
		String pwd = passwordET.getText().toString().trim();
		if (!WZStringHelper.checkPhoneFormat(phoneET.getText().toString()
				.trim())) {
			WZT.showShort(this, "手机格式不对", android.R.drawable.ic_dialog_alert);
		} else if (email.length() == 0) {
			WZT.showShort(this, "昵称不能为空", android.R.drawable.ic_dialog_alert);
		} else if (!WZStringHelper.checkPasswordFormat(pwd)) {
			WZT.showShort(this, "密码格式不对", android.R.drawable.ic_dialog_alert);
		} else {
			// The request and its handler are created once and reused, so the handler always reads
			// the same registerRequest field's response.
			if (registerRequest == null) {
				registerRequest = new RegisterRequest(mActivity,
						new WZHttpHandler(mActivity) {

							@Override
							public void handleMessage(Message msg) {
								// Re-enabled on every reply, success or failure, before the result
								// is handled.
								commitBtn.setEnabled(true);
								switch (msg.what) {
								case WZHttpHandler.OK:// 成功
									resetDataes();
									WZT.showShort(NewRegisterActivity.this,
											"注册成功",
											android.R.drawable.ic_dialog_info);
									// These profile values come from the response that has just
									// arrived, so they are read only in the OK branch.
									WZPreferenceHelper.saveStringValue(
											mContext,
											"user_id",
											registerRequest.response
													.getUserId());
									WZPreferenceHelper.saveStringValue(
											mContext,
											"user_phone",
											registerRequest.response
													.getPhone());
									WZPreferenceHelper.saveStringValue(
											mContext,
											"user_name",
											registerRequest.response
													.getNickName());
									WZPreferenceHelper.saveStringValue(
											mContext,
											"user_avatar",
											registerRequest.response
													.getAvatar());
									// Announces the login before leaving, so any listener for
									// "EN_LOGIN_SUCCESS" sees it before MainActivity starts.
									EventBus.getInstance().notifiDataUpdate(
											"EN_LOGIN_SUCCESS", "");
									
									WZActivityHelper.startActivity(NewRegisterActivity.this, MainActivity.class);
									break;
								default:
									super.handleMessage(msg);
									WZT.showShort(NewRegisterActivity.this,
											"注册失败",
											android.R.drawable.ic_dialog_alert);
									break;
								}

							}
						});
			}
			// Every field is overwritten on each attempt, so a retry on the reused request sends
			// the current input.
			registerRequest.userName = email;
			registerRequest.password = pwd;
			registerRequest.phoneNumber = phoneET.getText().toString().trim();
			registerRequest.securityCode = verifyCodeET.getText().toString()
					.trim();
			registerRequest.start();
		}
	}

	/**
	 * 获取短信验证码
	 */
	private void doSmsRequest() {
		// Same pattern as registration: one request and handler, reused for every send.
		if (smsRequest == null) {
			smsRequest = new SecurityRequest(mActivity, new WZHttpHandler(
					mActivity) {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case WZHttpHandler.OK:
						WZT.showShort(NewRegisterActivity.this, "短信发送成功",
								android.R.drawable.ic_dialog_alert);
						sendTV.setVisibility(View.INVISIBLE);
						countDownTV.setVisibility(View.VISIBLE);
						// Cancelling first restarts the countdown from the full 60 seconds even if
						// one is already running.
						time.cancel();
						time.start();
						break;
					default:
						String s = "";
						if (canReset) {
							s = "数据错误";
						} else {
							s = "短信已经发送";
						}
						WZT.showShort(NewRegisterActivity.this, s,
								android.R.drawable.ic_dialog_alert);
						super.handleMessage(msg);
						break;
					}
				}
			});
		}
		// This screen always asks for a code of type "REGISTER".
		smsRequest.type = "REGISTER";
		smsRequest.phoneNumber = phoneET.getText().toString().trim();
		smsRequest.start();
	}

	/**
	 * A non-static inner class, so it can switch this activity's views and set canReset.
	 */
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Marks that a countdown has completed and brings the send link back.
			canReset = true;
			sendTV.setVisibility(View.VISIBLE);
			countDownTV.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			sendTV.setVisibility(View.INVISIBLE);
			countDownTV.setVisibility(View.VISIBLE);
			// Integer division drops the remainder; for example 9999 ms left shows "9s".
			countDownTV.setText(millisUntilFinished / 1000 + "s");
		}
	}

}
