/*
 * A POST request that adds or removes a favourite depending on isFav, with the reply parsed as a
 * plain WZBaseResponse. Adding sends userId and goodsId in the JSON body, and removing sends them
 * in the query string.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZBaseResponse;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionAddDelRequest extends
		WZBaseRequest<WZBaseResponse> {

	public String goodsId;
	public boolean isFav = true;
	public CollectionAddDelRequest(Activity activity,
			WZHttpHandler wzHttpHandler) {
		super(activity, wzHttpHandler);

	}

	@Override
	protected String getMethod() {
		// With isFav false and userId "u1", goodsId "g2", the method becomes
		// "fav/del?userId=u1&goodsId=g2".
		return isFav ? "fav":"fav/del?userId="+userId +"&goodsId="+goodsId;
	}
	
	@Override
	protected String getHpptType() {
		return "POST";
	}

	/**
	 * 获得json后解析的类型
	 */
	@Override
	public Class<WZBaseResponse> getResponseClass() {

		return WZBaseResponse.class;
	}
	
	
	@Override
	public void buildCustomJson(JSONObject jsonObject) throws JSONException {
		super.buildCustomJson(jsonObject);
		// The ids go into the body only when adding, because the removal path already carries them
		// in the URL.
		if (isFav) {
			jsonObject.put("userId", userId);
			jsonObject.put("goodsId", goodsId);
		}
	}

}
