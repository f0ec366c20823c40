/*
 * Goods search on "goods/search" that sends name as given, without the URL encoding
 * GoodsSearchRequest applies. The empty default still sends a "name" key.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest extends GoodsRequest {
	public String name = "";
	public SearchRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	@Override
	protected String getMethod() {
		return "goods/search";
	}
	
	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		super.buildCustomJson(json);
		json.put("name", name);
	}
}
