/*
 * Lets the user set a nickname and password, with the nickname pre-filled from the stored
 * user_name preference. A valid submit sends an UpdateUserInfoRequest carrying the security code
 * from the extras and the phone and user id from preferences. On success, the returned profile
 * overwrites the stored preferences, an EN_LOGIN_SUCCESS event is posted, and MainActivity opens.
 * One request instance is built on the first submit and reused afterwards.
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
import com.wz.weizi.beans.UpdateUserInfoRequest;

public class UpdateUserActivity extends BaseFragmentActivity{
	
	EditText user_login_username;
    EditText user_login_password;
    Button login_btn;

    /**
     * Both default to empty, so they stay defined when the intent has no extras.
     */
    private String phone = "";
    private String securityCode = "";
    private UpdateUserInfoRequest request;
    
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
		return R.layout.activity_update_user_info;
	}

	@Override
	public void doInitDataes() {
		super.doInitDataes();
		// headerView and login_btn must already be assigned by doInitSubViews, or registration
		// fails.
		viewQuery.addClickListner(headerView.leftButton, login_btn);
		
		user_login_username.setText(WZPreferenceHelper.readStringValue(mContext, "user_name"));
		
		Bundle bundle = getIntent().getExtras();
		
		// Extras are optional here; without them, securityCode and phone keep their empty
		// defaults.
		if(bundle != null){
			securityCode = bundle.getString("securityCode", "");
			phone = bundle.getString("phone", "");
		}
		mTrackActivity = "更新用户资料";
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
		
		switch(v.getId()){
		
			case R.id.login_btn:{
				doRequest();
			}break;
			case R.id.header_left:{
				finish();
			}break;
			default:
				break;
		}
	}
	
	private void doRequest(){
		
		// Both values are trimmed before validation and before being sent.
		final String nickName = user_login_username.getText().toString().trim();
		final String pwd = user_login_password.getText().toString().trim();
		
		if (nickName.length() == 0) {
			WZT.showShort(this, "昵称不能为空", android.R.drawable.ic_dialog_alert);
			return;
		}
		
		// Password rules are whatever WZStringHelper.checkPasswordFormat accepts; a failing
		// password stops before any request.
		if (!WZStringHelper.checkPasswordFormat(pwd)) {
			WZT.showShort(this, "密码格式不对", android.R.drawable.ic_dialog_alert);
			return;
		}
		
		// The request is built once; the handler reads request.response from this same instance.
		if (request == null) {
			request = new UpdateUserInfoRequest(mActivity, new WZHttpHandler(mActivity) {
				
				@Override
				public void handleMessage(Message msg) {
					// The button is enabled on every reply, whatever its outcome.
					login_btn.setEnabled(true);
					switch (msg.what) {
						case WZHttpHandler.OK: {
							resetDataes();
							WZT.showShort(UpdateUserActivity.this, "修改成功", android.R.drawable.ic_dialog_info);
							
			    			// The stored profile is overwritten with the server's values, so
			    			// screens that read these preferences see the update.
			    			WZPreferenceHelper.saveStringValue(UpdateUserActivity.this.mContext, "user_id", request.response.getUserId());
							WZPreferenceHelper.saveStringValue(UpdateUserActivity.this.mContext, "user_phone", request.response.getPhone());
							WZPreferenceHelper.saveStringValue(UpdateUserActivity.this.mContext, "user_name", request.response.getNickName());
							WZPreferenceHelper.saveStringValue(UpdateUserActivity.this.mContext, "user_avatar", request.response.getAvatar());
							// The login event carries an empty payload and is posted before
							// MainActivity is opened.
							EventBus.getInstance().notifiDataUpdate("EN_LOGIN_SUCCESS", "");
							WZActivityHelper.startActivity(UpdateUserActivity.this, MainActivity.class);
						}break;
						default: {
							// The base handler runs first, then the failure toast appears.
							super.handleMessage(msg);
							WZT.showShort(UpdateUserActivity.this, "修改失败", android.R.drawable.ic_dialog_alert);
						}break;
					}
				}
			});
		}

		// The fields are refreshed on every submit; phone and user id come from preferences, not
		// from the phone extra.
		request.userName = nickName;
		request.password = pwd;
		request.phoneNumber = WZPreferenceHelper.readStringValue(mContext, "user_phone");
		request.securityCode = securityCode;
		request.setUserId(WZPreferenceHelper.readStringValue(mContext, "user_id"));
		request.start();
	}
}
