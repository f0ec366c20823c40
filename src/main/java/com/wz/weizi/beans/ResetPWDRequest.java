/*
 * Password reset request for "users/resetPassword/v2" that sends the phone, new password and
 * security code after the base fields, and parses the reply as LoginResponse.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPWDRequest extends WZBaseRequest<LoginResponse> {
	public String phone;
	public String password;
	public String securityCode;
	
	public ResetPWDRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	protected String getMethod() {
		return "users/resetPassword/v2";
	}

	
	public Class<LoginResponse> getResponseClass() {
		return LoginResponse.class;
	}
	
	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		super.buildCustomJson(json);
		// The phone field goes out under the key "phoneNumber", the same key LoginRequest and
		// RegisterRequest use.
		json.put("phoneNumber", phone);
		json.put("password", password);
		json.put("securityCode", securityCode);
	}
}
