/*
 * A GET request on "category" whose reply is parsed by GoodsCategoryResponse. That parser
 * publishes the result to the shared instance.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

public class GoodsCategoryRequest extends WZBaseRequest<GoodsCategoryResponse> {

	public GoodsCategoryRequest(Activity activity, WZHttpHandler wzHttpHandler) {
		super(activity, wzHttpHandler);
	}

	@Override
	protected String getHpptType() {
		return "GET";
	}

	@Override
	protected String getMethod() {
		return "category";
	}

	@Override
    public Class<GoodsCategoryResponse> getResponseClass() {
        return GoodsCategoryResponse.class;
    }
}
