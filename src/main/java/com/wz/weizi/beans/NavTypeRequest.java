/*
 * GET request for "nav-type/available" whose reply NavTypeResponse splits into single and suite
 * navigation types. buildCustomJson only calls super, so just the base fields are sent.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class NavTypeRequest extends WZBaseRequest<NavTypeResponse> {
	
	public NavTypeRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	protected String getMethod() {
		return "nav-type/available";
	}

	@Override
	protected String getHpptType() {
		return "GET";
	}

	
	public Class<NavTypeResponse> getResponseClass() {
		return NavTypeResponse.class;
	}
	
	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		super.buildCustomJson(json);
	}
}
