package com.belbefen.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置的读写；未保存的字符串读作""，整数读作0
 */
public class WZPreferenceHelper {
    private static final String NAME = "wz_preferences";

    private static SharedPreferences preferences(Context context) {
        Context target = context != null ? context : WZApplicationHelper.context;
        return target.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String readStringValue(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void saveStringValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static int readIntValue(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void saveIntValue(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).commit();
    }
}
