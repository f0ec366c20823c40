/*
 * Static wrapper over EasyTracker and MobclickAgent for screen views, session start and stop,
 * channel tagging and events. Empty page or event strings send nothing, and page end goes only to
 * MobclickAgent. All events share one category that callers can change.
 */
package com.belbefen.core.internal;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.umeng.analytics.MobclickAgent;

public class WZDataTracker {
	/**
	 * Category attached to every event; setCategory(null) makes events use "".
	 */
	private static String category = "ouzi";
	private static String channel = "渠道";

	public static void onStart(Activity activity) {
		if (activity != null) {
			EasyTracker.getInstance().activityStart(activity);
		}
	}

	public static void onStop(Activity activity) {
		if (activity != null) {
			EasyTracker.getInstance().activityStop(activity);
		}
	}

	/**
	 * 设置渠道管理名称
	 * 
	 * @param channelString
	 */
	public static void uploadChannel(String channelString) {
		Tracker tracker = EasyTracker.getTracker();
		tracker.set(channel, channelString);
	}

	public static void sendEvent(String action, String label) {
		// A null action or label throws on length(); two non-empty strings send an event with the
		// fixed value 1.
		if (action.length() > 0 && label.length() > 0) {
			EasyTracker.getTracker().sendEvent(getCategroy(), action, label, 1L);
		}
	}

	/**
	 * 页面开始统计（GA、UMENG）
	 * 
	 * @param trackPage
	 */
	public static void onPageStart(String trackPage) {
		// Sends a view to EasyTracker and starts the MobclickAgent page, only for a non-empty
		// name.
		if (trackPage.length() > 0) {
			EasyTracker.getTracker().sendView(trackPage);

			// * UMENG
			MobclickAgent.onPageStart(trackPage);
		}
	}

	/**
	 * 页面结束统计（UMENG）
	 * 
	 * @param trackPage
	 */
	public static void onPageEnd(String trackPage) {
		if (trackPage.length() > 0) {
			MobclickAgent.onPageEnd(trackPage);
		}
	}

	public static void setCategory(String categoryString) {
		category = categoryString;
	}

	private static String getCategroy() {
		return category != null ? category : "";
	}

}
