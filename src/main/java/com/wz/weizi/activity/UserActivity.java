/*
 * Registers a user from a nickname and password, together with the phone and security code passed
 * in the launching intent's extras. The base activity lifecycle drives setup. doInitDataes uses
 * the views that doInitSubViews looks up, so lookup must come first. A tap on the login button
 * validates the input and sends a reused RegisterRequest. On success, the returned user id, phone,
 * nickname and avatar are written to preferences, an EN_LOGIN_SUCCESS event is posted and
 * MainActivity is started.
 */
package com.wz.weizi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.eventbus.EventBus;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.internal.WZStringHelper;
import com.belbefen.core.view.WZT;
import com.wz.weizi.R;
import com.wz.weizi.beans.RegisterRequest;

public class UserActivity extends BaseFragmentActivity {

	EditText user_login_username;
	EditText user_login_password;
	Button login_btn;
	private RegisterRequest request;
	/**
	 * Empty by default, so a launch without extras sends empty phone and security-code values.
	 */
	private String phone = "";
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
		return R.layout.activity_set_user_info;
	}

	@Override
	public void doInitDataes() {
		super.doInitDataes();

		viewQuery.addClickListner(headerView.leftButton, login_btn);

		// Prefills the nickname with the user_name last saved in preferences, which the success
		// handler below also writes.
		user_login_username.setText(WZPreferenceHelper.readStringValue(mContext, "user_name"));

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The "" defaults keep both fields non-null when a key is absent from the extras.
			securityCode = bundle.getString("securityCode", "");
			phone = bundle.getString("phone", "");
		}
		mTrackActivity = "完善用户资料";
	}

	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		headerView = viewQuery.findHeaderView(R.id.header);
		user_login_username = viewQuery.findEditText(R.id.user_nick_name);
		user_login_password = viewQuery.findEditText(R.id.user_password);
		login_btn = viewQuery.findButton(R.id.login_btn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_left:
				finish();
				break;
			case R.id.login_btn:
				doRequest();
				break;
		}
	}

	/**
	 * Input is trimmed before checking. An all-space nickname becomes empty and is rejected, and
	 * the password must pass checkPasswordFormat before any request is made.
	 */
	private void doRequest() {
		String nickName = user_login_username.getText().toString().trim();
		String pwd = user_login_password.getText().toString().trim();

		if (nickName.length() == 0) {
			WZT.showShort(this, "昵称不能为空", android.R.drawable.ic_dialog_alert);
			return;
		}

		if (!WZStringHelper.checkPasswordFormat(pwd)) {
			WZT.showShort(this, "密码格式不对", android.R.drawable.ic_dialog_alert);
			return;
		}

		// The request and its handler are built on the first valid tap and reused by later taps.
		// The handler re-enables login_btn whatever result arrives.
		if (request == null) {
			request = new RegisterRequest(mActivity, new WZHttpHandler(mActivity) {
				@Override
				public void handleMessage(Message msg) {
					login_btn.setEnabled(true);
					switch (msg.what) {
						case WZHttpHandler.OK:// 成功返回
							resetDataes();
							WZT.showShort(UserActivity.this, "注册成功", android.R.drawable.ic_dialog_info);

							// The saved values come from request.response, the reply held by the
							// same reused request object.
							WZPreferenceHelper.saveStringValue(mContext, "user_id", request.response.getUserId());
							WZPreferenceHelper.saveStringValue(mContext, "user_phone", request.response.getPhone());
							WZPreferenceHelper.saveStringValue(mContext, "user_name", request.response.getNickName());
							WZPreferenceHelper.saveStringValue(mContext, "user_avatar", request.response.getAvatar());
							EventBus.getInstance().notifiDataUpdate("EN_LOGIN_SUCCESS", "");

							WZActivityHelper.startActivity(UserActivity.this, MainActivity.class);
							break;
						default:// 错误
							// The failure path lets the base handler process the message first,
							// then shows the failure toast.
							super.handleMessage(msg);
							WZT.showShort(UserActivity.this, "注册失败", android.R.drawable.ic_dialog_alert);
							break;
					}
				}
			});
		}

		// The fields are rewritten on every tap, so a retry sends the current input rather than
		// the values from the first attempt.
		request.userName = nickName;
		request.password = pwd;
		request.phoneNumber = phone;
		request.securityCode = securityCode;
		request.start();
	}
}
