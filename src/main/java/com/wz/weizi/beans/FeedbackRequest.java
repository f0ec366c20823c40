/*
 * Sends feedback to "feedback" and adds the user id to whatever body the base feedback request
 * builds.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZFeedbackRequest;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRequest extends WZFeedbackRequest {

    public FeedbackRequest(Activity activity, WZHttpHandler wzHttpHandler) {
        super(activity, wzHttpHandler);
    }

    @Override
    protected String getMethod() {
        return "feedback";
    }
    
    @Override
    public void buildCustomJson(JSONObject jsonObject) throws JSONException {
        super.buildCustomJson(jsonObject);
        // A null userId is sent as "", because JSONObject.put with a null value would remove the
        // key.
        jsonObject.put("userId", userId == null ? "" : userId);
    }
}
