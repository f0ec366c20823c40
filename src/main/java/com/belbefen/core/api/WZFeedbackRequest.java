/*
 * Sends a feedback POST to the feedback method with description, phone and type, answered by a
 * plain WZBaseResponse, and never caches the reply.
 */
package com.belbefen.core.api;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class WZFeedbackRequest extends WZBaseRequest<WZBaseResponse>
{
	/** 描述 */
	public String description;
	/** 反馈手机 */
	public String phone;
	/** 反馈类型 */
	public int type = 0;

	public WZFeedbackRequest(Activity activity, WZHttpHandler handler)
	{
		super(activity, handler);
	}
	
	@Override
	public void buildCustomJson(JSONObject jsonObject) throws JSONException 
	{
		super.buildCustomJson(jsonObject);
		// Null fields are sent as empty strings and the type as its decimal text, so 0 becomes
		// "0".
		jsonObject.put("content", description == null ? "" :description);
		jsonObject.put("phoneNumber", phone == null ? "" : phone);
		jsonObject.put("type", Integer.toString(type));
	}

	@Override
	public Class<WZBaseResponse> getResponseClass() 
	{
		return WZBaseResponse.class;
	}

	@Override
	protected String getMethod()
	{
		return "feedback";
	}

	@Override
	public boolean isNeedToCache()
	{
		return false;
	}

}
