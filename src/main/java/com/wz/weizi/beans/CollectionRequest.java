/*
 * A goods request whose path is "fav/" followed by the user id. It keeps the parent's response
 * class and every other part of the parent's behaviour.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZHttpHandler;

public class CollectionRequest extends GoodsRequest {

	public CollectionRequest(Activity activity, WZHttpHandler wzHttpHandler) {
		super(activity, wzHttpHandler);
	}
	
	@Override
	protected String getMethod() {
		return "fav/" + userId;
	}
	
	@Override
	public Class<com.wz.weizi.beans.GoodsResponse> getResponseClass() {
		return super.getResponseClass();
	}
	
}
