/*
 * Describes a paged GET request to "store" whose replies are parsed into StrollResponse, adding
 * the inherited userId to the JSON.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.api.WeiziBasePaggingRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class StrollRequest extends WeiziBasePaggingRequest<StrollResponse> {
    
    public int page;
    
    public int size;

    public StrollRequest(Activity context, WZHttpHandler baseHttpHandler) {
        super(context, baseHttpHandler);
    }
    
    @Override
    protected String getMethod() {
        return "store";
    }
    
    @Override
    protected String getHpptType() {
        return "GET";
    }
    
    @Override
    public Class<StrollResponse> getResponseClass() {
        return StrollResponse.class;
    }
    
    @Override
    public void buildCustomJson(JSONObject jsonObject) throws JSONException {
        // The base call runs first so its paging fields are in place; with org.json a null userId
        // removes the key instead of adding it.
        super.buildCustomJson(jsonObject);
        jsonObject.put("userId", userId);
    }
}
