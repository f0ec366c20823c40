/*
 * Holds one package version: the name, the version name, an optional version code, a description,
 * a download URL and a flag for the running app's own package. It is built from explicit values or
 * from a server JSON object, and equals treats two entries as equal when both the name and the
 * version name match, ignoring case.
 */
package com.belbefen.core.update;

import com.belbefen.core.api.WZBaseItem;

import org.json.JSONException;
import org.json.JSONObject;

public class APKVersion extends WZBaseItem {
    private static final long serialVersionUID = 6661957577462842132L;

    private String name;
    private String verName;
    /**
     * -1 means no version code was given; only the constructor that takes an int sets it.
     */
    private int verCode = -1;
    private String description;
    private String url;
    private boolean isMainAPK;

    /**
     * Leaves the description null.
     */
    public APKVersion(String name, String verName, int verCode, String url, boolean isMainAPK) {
        super();
        setAppName(name);
        setVerName(verName);
        setVerCode(verCode);
        setUrl(url);
        setMainAPK(isMainAPK);
    }

    /**
     * Leaves verCode at -1.
     */
    public APKVersion(String name, String verString, String url, String description, boolean isMainAPK) {
        super();
        setAppName(name);
        setVerName(verString);
        setUrl(url);
        setDescription(description);
        setMainAPK(isMainAPK);
    }

    /**
     * Reads the keys name, versionName, downloadUrl and introduction with optString, so a missing
     * key gives "" rather than an exception, and the entry is marked as not the main APK.
     */
    public APKVersion(JSONObject json) throws JSONException {
        this(json.optString("name", ""), json.optString("versionName", ""), json.optString("downloadUrl", ""), json
                .optString("introduction", ""), false);
    }

    public String getAppName() {
        return name;
    }

    public void setAppName(String name) {
        this.name = name;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isMainAPK() {
        return isMainAPK;
    }

    public void setMainAPK(boolean isMainAPK) {
        this.isMainAPK = isMainAPK;
    }

    @Override
    public boolean equals(Object o) {

        // Requires exactly the same runtime class. Then ("pkg.A","1.0") equals ("PKG.a","1.0"); a
        // name mismatch falls through to the inherited equals, and a null name or version name on
        // the other object throws NullPointerException.
        if (o != null && o.getClass().equals(getClass())) {
            APKVersion remoteVersion = (APKVersion) o;
            if (remoteVersion.getAppName().equalsIgnoreCase(getAppName())) {
                return remoteVersion.getVerName().equalsIgnoreCase(getVerName());

            }
        }

        return super.equals(o);
    }
}
