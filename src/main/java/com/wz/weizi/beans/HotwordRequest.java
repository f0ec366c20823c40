/*
 * GET request for "common/hotwords" parsed as HotwordResponse. Its buildCustomJson is empty and,
 * unlike the other requests here, does not call super, so it adds no base fields to the JSON.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class HotwordRequest extends WZBaseRequest<HotwordResponse> {

	public HotwordRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	@Override
	protected String getMethod() {
		return "common/hotwords";
	}
	
	@Override
	protected String getHpptType() {
		return "GET";
	}

	@Override
	public Class<HotwordResponse> getResponseClass() {
		return HotwordResponse.class;
	}
	
	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
	}
}
