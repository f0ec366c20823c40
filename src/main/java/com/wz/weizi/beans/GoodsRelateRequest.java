/*
 * Goods request sent to "goods/alias" that adds a categoryId to the inherited goods fields.
 * categoryId starts as "3". relateRequest, singleRequest and suiteRequest switch it to "0", "1" or
 * "2", and each returns this, so a call can be chained before sending.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsRelateRequest extends GoodsRequest {
	private String categoryId = "3";
	public GoodsRelateRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	@Override
	protected String getMethod() {
		return "goods/alias";
	}
	
	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		super.buildCustomJson(json);
		json.put("categoryId", categoryId);
	}
	
	public GoodsRelateRequest relateRequest(){
		categoryId = "0";
		return this;
	}
	
	public GoodsRelateRequest singleRequest(){
		categoryId = "1";
		return this;
	}

	public GoodsRelateRequest suiteRequest(){
		categoryId = "2";
		return this;
	}
}
