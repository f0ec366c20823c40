/*
 * Sets a new password for a phone whose verification code arrives, together with the phone, as the
 * intent extras "securityCode" and "phone". The right header button calls doRequest, which checks
 * the password format and sends phone, password and code through a request that is built once and
 * reused. On success it shows a toast and opens the main screen.
 */
package com.wz.weizi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZStringHelper;
import com.belbefen.core.view.WZT;
import com.wz.weizi.R;
import com.wz.weizi.beans.ResetPWDRequest;

public class ResetPWDActivity extends BaseFragmentActivity {
	EditText user_login_password;
	private ResetPWDRequest request;
	private String securityCode = "";
	private String phone="";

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
		return R.layout.activity_reset_pwd;
	}

	@Override
	public void doInitDataes() {
		super.doInitDataes();
		// getExtras must return a bundle here; missing keys fall back to "".
		Bundle bundle = getIntent().getExtras();
		securityCode = bundle.getString("securityCode", "");
		phone = bundle.getString("phone", "");
		mTrackActivity = "重置密码";
	}

	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		headerView = viewQuery.findHeaderView(R.id.header);
		user_login_password = viewQuery.findEditText(R.id.user_login_password);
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
		default:
			break;

		}
	}

	private void doRequest() {
		String pwd = user_login_password.getText().toString().trim();
		if (!WZStringHelper.checkPasswordFormat(pwd)) {
			WZT.showShort(this, "密码格式不对", android.R.drawable.ic_dialog_alert);
		} else {
			// The request and its handler are created on the first valid attempt and reused
			// afterwards.
			if (request == null) {
				request = new ResetPWDRequest(mActivity, new WZHttpHandler(
						mActivity) {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case WZHttpHandler.OK:// 成功
							WZT.showShort(ResetPWDActivity.this, "密码重置成功",
									android.R.drawable.ic_dialog_info);
							WZActivityHelper.startActivity(ResetPWDActivity.this, MainActivity.class);
							break;
						default:
							// Failures go to the base handler only; this screen shows no message
							// of its own.
							super.handleMessage(msg);
							break;
						}
					}
				});
			}
			// Set on every call, so a retry after editing the password sends the new value.
			request.phone = phone;
			request.password = pwd;
			request.securityCode = securityCode;
			request.start();
		}
	}
}
