package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu mobstat SDK (not served by any registry): accepts the calls the app
 * makes and reports nothing.
 */
public class StatService {
    public static void onResume(Context context) {}

    public static void onPause(Context context) {}

    public static void onPageStart(Context context, String page) {}

    public static void onPageEnd(Context context, String page) {}
}
