package com.belbefen.core.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取AndroidManifest中的渠道号（meta-data UMENG_CHANNEL）
 */
public class WZMainifestHelper {
    public static final String CHANNEL_KEY = "UMENG_CHANNEL";

    public static String getChannelCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
                return String.valueOf(info.metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            WZLog.w(e.getMessage());
        }
        return "";
    }
}
