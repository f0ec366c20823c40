/*
 * Sends a question about one goods item to the "goods/question" method and parses the reply as
 * QuestionAskResponse. The constructor stores the values; buildCustomJson later writes them into
 * the request JSON after the base class adds its own entries.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodQuestionAskRequest extends WZBaseRequest<QuestionAskResponse> {

	private String name;
	private String mobile;
	private int starCount;
	private String questionText;
	private int goodsId;

	/**
	 * Note that the parameter order puts starCount before mobile.
	 */
	public GoodQuestionAskRequest(Activity activity, WZHttpHandler httpHandler, String name,
                                  int starCount, String mobile,
                                  String questionText, int goodsId) {
		super(activity, httpHandler);
		this.name = name;
		this.mobile = mobile;
		this.starCount = starCount;
		this.questionText = questionText;
		this.goodsId = goodsId;
	}

	@Override
	protected String getMethod() {
		return "goods/question";
    }

	@Override
    public Class<QuestionAskResponse> getResponseClass() {
        return QuestionAskResponse.class;
    }

	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		// Base entries go in first, so any matching key below overwrites them.
		super.buildCustomJson(json);
		// A null name or mobile removes that key rather than sending null.
		json.put("name", name);
		json.put("mobile", mobile);
		json.put("starCount", starCount);
		json.put("questionText", questionText);
		json.put("goodsId", goodsId);
	}
}
