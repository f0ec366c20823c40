/*
 * Paged GET request for "home/v2" whose reply is parsed as HomeResponse. Like the goods request,
 * it adds the inherited userId to the base paging fields before sending.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.api.WeiziBasePaggingRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRequest extends WeiziBasePaggingRequest<HomeResponse> {
	public int page, size;

	public HomeRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	@Override
	protected String getMethod() {
		return "home/v2";
	}
	
	@Override
	protected String getHpptType() {
		return "GET";
	}

	@Override
	public Class<HomeResponse> getResponseClass() {
		return HomeResponse.class;
	}

	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		 super.buildCustomJson(json);
		 json.put("userId", userId);
	}
}
