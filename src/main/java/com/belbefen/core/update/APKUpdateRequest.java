/*
 * Describes the update-check call: a GET to the "update" method whose JSON carries the platform
 * and the caller's current version name, with caching and the tip turned off, and whose reply is
 * parsed by APKUpdateResponse.
 */
package com.belbefen.core.update;

import android.app.Activity;

import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.api.WeiziBasePaggingRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class APKUpdateRequest extends WeiziBasePaggingRequest<APKUpdateResponse> {
    private String strCurVersion;

    public APKUpdateRequest(Activity activity, WZHttpHandler handler) {
        super(activity, handler);
    }

    @Override
    protected String getMethod() {
        return "update";
    }

    @Override
    protected String getHpptType() {
        return "GET";
    }


    /**
     * Must be called before the request builds its JSON; if it is never called, the version is
     * null, and org.json's put then leaves the "version" key out.
     */
    public void setApkVersion(String version) {
        strCurVersion = version;
    }

    public String getApkVersion() {
        return strCurVersion;
    }

    @Override
    public boolean isNeedToCache() {
        return false;
    }

    @Override
    public boolean isNeedToShowTip() {
        return false;
    }

    @Override
    public void buildCustomJson(JSONObject json) throws JSONException {
        // The base fields are written first, so the "os" and "version" keys added here overwrite
        // any base keys of the same name.
        super.buildCustomJson(json);
        json.put("os", "android");
        json.put("version", strCurVersion);
    }

    @Override
    public Class<APKUpdateResponse> getResponseClass() {
        return APKUpdateResponse.class;
    }

}
