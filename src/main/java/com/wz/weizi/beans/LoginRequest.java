/*
 * Login request for "users/login" that sends phoneNumber and password after the base fields and
 * parses the reply as LoginResponse. It does not override getHpptType, so it uses the base class's
 * HTTP type.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends WZBaseRequest<LoginResponse> {
	public String phoneNumber;
	public String password;
	
	public LoginRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	protected String getMethod() {
		return "users/login";
	}

	
	public Class<LoginResponse> getResponseClass() {
		return LoginResponse.class;
	}
	
	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		super.buildCustomJson(json);
		json.put("phoneNumber", phoneNumber);
		json.put("password", password);
	}
}
