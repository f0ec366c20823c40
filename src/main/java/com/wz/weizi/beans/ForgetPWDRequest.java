/*
 * A request on "forget" whose reply is parsed as LoginResponse. The HTTP type and body are left to
 * the base request.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

public class ForgetPWDRequest extends WZBaseRequest<LoginResponse> {

	public ForgetPWDRequest(Activity activity, WZHttpHandler wzHttpHandler) {
		super(activity, wzHttpHandler);
	}

	@Override
	protected String getMethod() {
		return "forget";
	}

	@Override
	public Class<LoginResponse> getResponseClass() {
		return LoginResponse.class;
	}

}
