package com.belbefen.core.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belbefen.core.internal.WZMainifestHelper;

/**
 * 每个请求都带的公共参数：版本号和渠道
 */
public class WZRequestHeaders {
    private static WZRequestHeaders instance;
    private String ver = "";
    private String chnl = "";

    public static synchronized WZRequestHeaders getInstance() {
        if (instance == null) {
            instance = new WZRequestHeaders();
        }
        return instance;
    }

    public void initB5MHeader(Context context) {
        try {
            ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ver = "";
        }
        chnl = WZMainifestHelper.getChannelCode(context);
    }

    public String getVer() {
        return ver == null ? "" : ver;
    }

    public String getChnl() {
        return chnl == null ? "" : chnl;
    }
}
