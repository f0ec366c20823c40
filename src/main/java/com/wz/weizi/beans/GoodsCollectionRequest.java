/*
 * A goods request on the path "fav/" followed by the user id. Everything else is inherited.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZHttpHandler;

public class GoodsCollectionRequest extends GoodsRequest {

	public GoodsCollectionRequest(Activity activity, WZHttpHandler wzHttpHandler) {
		super(activity, wzHttpHandler);
	}
	
	@Override
	protected String getMethod() {
		return "fav/" + userId;
	}
}
