/*
 * GET request for "users/securityCode" that sends the phone number and the type after the base
 * fields, and parses the reply as SecurityResponse.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityRequest extends WZBaseRequest<SecurityResponse> {
	public String phoneNumber;
	public String type;
	
	public SecurityRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	@Override
	protected String getHpptType() {
		return "GET";
	}

	protected String getMethod() {
		return "users/securityCode";
	}

	
	public Class<SecurityResponse> getResponseClass() {
		return SecurityResponse.class;
	}
	
	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		super.buildCustomJson(json);
		json.put("phoneNumber", phoneNumber);
		// type must be set before the JSON is built, because a null type throws
		// NullPointerException here; a value such as "register" is sent as "REGISTER".
		json.put("type", type.toUpperCase());
	}
}
