package com.belbefen.core.crashmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 写入崩溃日志的应用与设备信息
 */
public class CrashManagerConstants {
    public static String APP_PACKAGE = "";
    public static String APP_VERSION = "";
    public static String ANDROID_VERSION = "";
    public static String PHONE_MODEL = "";

    public static void loadFromContext(Context context) {
        ANDROID_VERSION = Build.VERSION.RELEASE;
        PHONE_MODEL = Build.MODEL;
        APP_PACKAGE = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(APP_PACKAGE, 0);
            APP_VERSION = String.valueOf(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            APP_VERSION = "";
        }
    }
}
