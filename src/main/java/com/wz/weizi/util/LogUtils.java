package com.wz.weizi.util;

import android.util.Log;

/**
 * Logs any value as text.
 */
public class LogUtils {
	private static final String TAG = "weizi";

	public static void e(Object message) {
		// String.valueOf makes a null message log as "null" instead of throwing.
		Log.e(TAG, String.valueOf(message));
	}
}
