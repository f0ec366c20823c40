/*
 * Paged GET request for "goods" whose reply is parsed as GoodsResponse. It adds the inherited
 * userId to the JSON the paging base class builds. Subclasses change getMethod and extend
 * buildCustomJson, calling super so that userId is still sent.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.api.WeiziBasePaggingRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsRequest extends WeiziBasePaggingRequest<GoodsResponse> {
	public int page, size;
	public GoodsRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	@Override
	protected String getMethod() {
		return "goods";
	}
	
	@Override
	protected String getHpptType() {
		return "GET";
	}

	@Override
	public Class<GoodsResponse> getResponseClass() {
		return GoodsResponse.class;
	}
	
	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		super.buildCustomJson(json);
		json.put("userId", userId);
	}
}
