/*
 * Builds a GET request to "common/suggest" that carries the search text as the "q" parameter, and
 * parses the reply as AutofillResponse. Callers set search before each start.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AutofillRequest extends WZBaseRequest<AutofillResponse> {
	
	public String search  = "";

	public AutofillRequest(Activity activity, WZHttpHandler httpHandler) {
		super(activity, httpHandler);
	}

	@Override
	protected String getMethod() {
		return "common/suggest";
	}

	@Override
	protected String getHpptType() {
		return "GET";
	}

	@Override
	public Class<AutofillResponse> getResponseClass() {
		
		return AutofillResponse.class;
	}

	@Override
	public void buildCustomJson(JSONObject jsonObject) throws JSONException {
		try {
			// The text is URL-encoded as UTF-8 before it is put into the JSON, so "a b" is sent as
			// "a+b".
			jsonObject.put("q", URLEncoder.encode(search,"UTF-8"));
		}catch(Exception ex){
			
		}
	}
}
