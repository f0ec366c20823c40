/*
 * Sends a question to a designer through "designer/question" and parses the reply as
 * QuestionAskResponse. Unlike the other requests here, every value comes through the constructor
 * into private fields and cannot change afterwards. buildCustomJson writes them after the base
 * fields, with designerId as a number.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAskRequest extends WZBaseRequest<QuestionAskResponse> {

	private String name;
	private String mobile;
	private String city;
	private String questionText;
	private int designerId;
	
	public QuestionAskRequest(Activity con, WZHttpHandler handler, String name, String mobile, String city, String questionText, int designerId) {
		super(con, handler);

		this.name = name;
		this.mobile = mobile;
		this.city = city;
		this.questionText = questionText;
		this.designerId = designerId;
	}

	protected String getMethod() {
		return "designer/question";
	}


	public Class<QuestionAskResponse> getResponseClass() {
		return QuestionAskResponse.class;
	}

	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		super.buildCustomJson(json);
		json.put("name", name);
		json.put("mobile", mobile);
		json.put("city", city);
		json.put("questionText", questionText);
		json.put("designerId", designerId);
	}
}
