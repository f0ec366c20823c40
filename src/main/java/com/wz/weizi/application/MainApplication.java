/*
 * Sets up process-wide services when the application starts. onCreate stores the instance for the
 * static getInstance, initialises the helper and display classes, hands the context to the
 * analytics tracker, uploads the manifest channel code, opens a "start" analytics event and seeds
 * a preference. onTerminate closes that event and shuts the helpers down.
 */
package com.wz.weizi.application;

import android.app.Application;

import com.google.analytics.tracking.android.EasyTracker;
import com.belbefen.core.internal.WZApplicationHelper;
import com.belbefen.core.internal.WZDataTracker;
import com.belbefen.core.internal.WZDisplayHelper;
import com.belbefen.core.internal.WZMainifestHelper;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.umeng.analytics.MobclickAgent;

public class MainApplication extends Application {

    private static MainApplication globalContext;

    @Override
    public void onCreate() {
        // Assigned first, so getInstance returns null until onCreate has run.
        globalContext = this;
        WZApplicationHelper.onCreate(getApplicationContext());
        WZDisplayHelper.init(getApplicationContext());
        EasyTracker.getInstance().setContext(getApplicationContext());
        
        WZDataTracker.uploadChannel(WZMainifestHelper.getChannelCode(getApplicationContext()));
        
        // Paired with the onEventEnd call of the same name in onTerminate.
        MobclickAgent.onEventBegin(getApplicationContext(), "start");
        
        // Writes 2 only while the stored value reads 0; any other stored value is left unchanged.
        if(WZPreferenceHelper.readIntValue(getApplicationContext(), "start_first")== 0){
        	WZPreferenceHelper.saveIntValue(getApplicationContext(), "start_first", 2);
        }
    }

    @Override
    public void onTerminate() {
    	MobclickAgent.onEventEnd(getApplicationContext(), "start");
    	MobclickAgent.onKillProcess(getApplicationContext());
        WZApplicationHelper.onTerminate();
    }

    @Override
    public void onLowMemory() {
        WZApplicationHelper.onLowMemory();
    }

    public static MainApplication getInstance() {
        return globalContext;
    }
}
