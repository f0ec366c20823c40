package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityResponse extends WZBaseResponse {
	public String phone;
	public String code;
	public String nickName;
	@Override	
	public void parserAgain(JSONObject json) throws JSONException {
		phone = json.optString("phoneNumber", "");
		code = json.optString("code", "");
		// nickName holds the returned "type", and "REGISTER" when that key is missing.
		nickName = json.optString("type", "REGISTER");
	}
}
