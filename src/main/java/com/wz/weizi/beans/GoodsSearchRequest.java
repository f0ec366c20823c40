/*
 * Goods search on "goods/search" that adds the name field to the inherited goods parameters after
 * URL-encoding it as UTF-8.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZHttpHandler;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSearchRequest extends GoodsRequest {
	public String name = "";
	public GoodsSearchRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	@Override
	protected String getMethod() {
		return "goods/search";
	}
	
	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		super.buildCustomJson(json);
		try {
			// Encoding turns a space into a plus sign, so "a b" is sent as "a+b"; the empty
			// default name is sent as an empty string.
			json.put("name", URLEncoder.encode(name, "UTF-8"));
		} catch (Exception e) {
		}
	}
}
