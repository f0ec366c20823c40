package com.google.analytics.tracking.android;

/**
 * Stand-in for Google Analytics v3's GAServiceManager (not served by any registry): a singleton
 * that dispatches nothing.
 */
public class GAServiceManager {
    private static final GAServiceManager INSTANCE = new GAServiceManager();

    public static GAServiceManager getInstance() {
        return INSTANCE;
    }
}
