/*
 * Holds the user profile that the login, register, password-change and reset requests parse their
 * replies into. parserAgain fills each field with optString, so a missing key gives an empty
 * string. The JSON "id" becomes userId and "userName" becomes nickName.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends WZBaseResponse {
	private static final long serialVersionUID = 7938668840914268511L;
	public String phone;
	public String avatar;
	public String nickName;
	public String userId;
	@Override	
	public void parserAgain(JSONObject json) throws JSONException {
		userId = json.optString("id", "");
		phone = json.optString("phoneNumber", "");
		avatar = json.optString("avatar", "");
		nickName = json.optString("userName", "");
	}
	
	public String getAvatar() {
		return avatar;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPhone() {
		return phone;
	}
	public String getUserId() {
		return userId;
	}
}
