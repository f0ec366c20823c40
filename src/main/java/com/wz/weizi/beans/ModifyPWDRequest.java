/*
 * Password change request for "users/updatePassword" that sends userId, the current password and
 * newPassword after the base fields, and parses the reply as LoginResponse. A null field is left
 * out of the JSON, because JSONObject.put removes a key given null.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPWDRequest extends WZBaseRequest<LoginResponse> {
	public String password;
	public String userId;
	public String newPassword;
	
	public ModifyPWDRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	protected String getMethod() {
		return "users/updatePassword";
	}

	
	public Class<LoginResponse> getResponseClass() {
		return LoginResponse.class;
	}
	
	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		super.buildCustomJson(json);
		json.put("userId", userId);
		json.put("password", password);
		json.put("newPassword", newPassword);
	}
}
