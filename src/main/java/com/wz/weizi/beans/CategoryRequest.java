/*
 * A goods request for one category, adding "categoryId" and "type" to the JSON built by
 * GoodsRequest, with the reply parsed as GoodsResponse.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryRequest extends GoodsRequest {

	public String categoryId;
	public int type = 0;
	public boolean isAll;
	public CategoryRequest(Activity activity, WZHttpHandler wzHttpHandler) {
		super(activity, wzHttpHandler);
	}
	
	@Override
	public Class<GoodsResponse> getResponseClass() {
		return GoodsResponse.class;
	}
	
	@Override
    public void buildCustomJson(JSONObject jsonObject) throws JSONException {
		// The parent's fields are written first, and the keys set here come after them.
		super.buildCustomJson(jsonObject);
		// When isAll is true, "categoryId" is left out entirely, while "type" is still sent.
		if(!isAll)
		jsonObject.put("categoryId", categoryId);
		jsonObject.put("type", type);
	}
	
}
