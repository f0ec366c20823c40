package com.belbefen.core.internal;

import android.app.Activity;

import java.util.HashMap;

/**
 * 按类名记录已创建的Activity
 */
public class WZActivityTaskManager {
    private static WZActivityTaskManager instance;
    private final HashMap<String, Activity> activities = new HashMap<String, Activity>();

    public static synchronized WZActivityTaskManager getInstance() {
        if (instance == null) {
            instance = new WZActivityTaskManager();
        }
        return instance;
    }

    public synchronized void putActivity(String name, Activity activity) {
        activities.put(name, activity);
    }
}
