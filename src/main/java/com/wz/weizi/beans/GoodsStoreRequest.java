/*
 * Adds or removes a favourite depending on isAdd, and takes a plain WZBaseResponse as the reply.
 * When adding, the method is "fav" and userId and goodsId go into the JSON after the base fields.
 * When removing, both ids go into the method's query string and buildCustomJson adds nothing, not
 * even the base fields.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZBaseResponse;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsStoreRequest extends WZBaseRequest<WZBaseResponse> {
	public String goodsId;
	public String userId;
	public boolean isAdd = true;	//是否是收藏，否则取消收藏
	public GoodsStoreRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	
	public Class<WZBaseResponse> getResponseClass() {
		return WZBaseResponse.class;
	}
	
	protected String getMethod() {
		// For removal with userId "7" and goodsId "42", the method becomes
		// "fav/del?userId=7&goodsId=42".
		return isAdd ? "fav" : "fav/del?userId=" + userId + "&goodsId=" + goodsId;
	}
	
	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		if (isAdd){
			super.buildCustomJson(json);
			json.put("userId", userId);
			json.put("goodsId", goodsId);
		}
	}
}
