/*
 * Paged goods request for "goods/group-discount" parsed as GoodsResponse. It always sends type and
 * adds categoryId only when isAll is false.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

// 团购商品
public class GroupGoodsRequest extends GoodsRequest {
	public boolean isAll;
	public String categoryId;
	public int type;

	public GroupGoodsRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	@Override
	public Class<GoodsResponse> getResponseClass() {
		return GoodsResponse.class;
	}
	
	@Override
	protected String getMethod() {
		return "goods/group-discount";
	}
	
	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		super.buildCustomJson(json);
		// JSONObject.put with a null value removes the key, so a null categoryId also leaves the
		// key out.
		if (!isAll){
			json.put("categoryId", categoryId);
		}
		json.put("type", type);
	}
}
