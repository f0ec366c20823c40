/*
 * Sends the user's name, password, phone number and security code to "users/" plus the inherited
 * userId, and parses the reply as a LoginResponse.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoRequest extends WZBaseRequest<LoginResponse> {

    public String userName;

    public String password;

    public String phoneNumber;

    public String securityCode;

    public UpdateUserInfoRequest(Activity context, WZHttpHandler baseHttpHandler) {
        super(context, baseHttpHandler);
    }

    @Override
    protected String getMethod() {
        return "users/" + userId;
    }

    @Override
    public Class<LoginResponse> getResponseClass() {
        return LoginResponse.class;
    }

    @Override
    public void buildCustomJson(JSONObject jsonObject) throws JSONException {
        super.buildCustomJson(jsonObject);
        // Each field is put as is; under org.json a null value removes the key, so fields left
        // unset are simply absent from the body.
        jsonObject.put("userName", userName);
        jsonObject.put("password", password);
        jsonObject.put("phoneNumber", phoneNumber);
        jsonObject.put("securityCode", securityCode);
    }
}
