/*
 * Describes a GET request for one store entry whose path is "store/" followed by the id passed to
 * the constructor; the reply is parsed into a StrollDetailResponse.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class StrollDetailRequest extends WZBaseRequest<StrollDetailResponse> {
    
    public int id;
    
    public StrollDetailRequest(Activity context, WZHttpHandler baseHttpHandler, int id) {
        super(context, baseHttpHandler);
        this.id = id;
    }

    @Override
    protected String getHpptType() {
        return "GET";
    }

    @Override
    protected String getMethod() {
        // The id field is read when the path is built, so it decides which entry is fetched, and
        // no extra body fields are added here.
        return "store/" + id;
    }

    @Override
    public Class<StrollDetailResponse> getResponseClass() {
        return StrollDetailResponse.class;
    }

    @Override
    public void buildCustomJson(JSONObject jsonObject) throws JSONException {
        super.buildCustomJson(jsonObject);
    }
    
}
