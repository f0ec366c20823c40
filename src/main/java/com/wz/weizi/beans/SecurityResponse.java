/*
 * Reads the phone number, code and type from a security code reply; a missing phoneNumber or code
 * becomes an empty string.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityResponse extends WZBaseResponse {
	public String phone;
	public String code;
	public String type;
	@Override	
	public void parserAgain(JSONObject json) throws JSONException {
		phone = json.optString("phoneNumber", "");
		code = json.optString("code", "");
		// "REGISTER" when the key is missing.
		type = json.optString("type", "REGISTER");
	}
}
