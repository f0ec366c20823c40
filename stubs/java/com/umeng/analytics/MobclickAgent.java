package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (not served by any registry): accepts the calls the app
 * makes and reports nothing.
 */
public class MobclickAgent {
    public static void onResume(Context context) {}

    public static void onPause(Context context) {}

    public static void onPageStart(String page) {}

    public static void onPageEnd(String page) {}

    public static void onEvent(Context context, String eventId, String label) {}

    public static void onEventBegin(Context context, String eventId) {}

    public static void onEventEnd(Context context, String eventId) {}

    public static void onKillProcess(Context context) {}
}
