/*
 * Registration request for "users" that sends userName, phoneNumber, password and securityCode
 * after the base fields, and parses the reply as LoginResponse. A null field is left out of the
 * JSON, because JSONObject.put removes a key given null.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends WZBaseRequest<LoginResponse> {
	public String userName;
	public String phoneNumber;
	public String password;
	public String securityCode;
	
	public RegisterRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	protected String getMethod() {
		return "users";
	}

	
	public Class<LoginResponse> getResponseClass() {
		return LoginResponse.class;
	}
	
	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		super.buildCustomJson(json);
		json.put("userName", userName);
		json.put("phoneNumber", phoneNumber);
		json.put("password", password);
		json.put("securityCode", securityCode);
	}
}
