package com.google.analytics.tracking.android;

/**
 * Stand-in for Google Analytics v3's Tracker (not served by any registry): accepts the calls the
 * app makes and reports nothing.
 */
public class Tracker {
    public void set(String key, String value) {}

    public void sendEvent(String category, String action, String label, Long value) {}

    public void sendView(String page) {}
}
