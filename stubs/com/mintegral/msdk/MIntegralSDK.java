/* Stand-in for the ad SDK, which no registry here serves: it keeps and logs what it is told. */
package com.mintegral.msdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MIntegralSDK {
    static final String TAG = "MIntegralSDK";

    private final Map<String, Object> settings = new LinkedHashMap<>();
    private Application application;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> configuration = new HashMap<>();
        configuration.put("appId", appId);
        configuration.put("appKey", appKey);
        return configuration;
    }

    /** Starts the SDK for this application. */
    public void init(Map<String, String> configuration, Application application) {
        this.application = application;
        keep("init appId", configuration.get("appId"));
    }

    public void setUserPrivateInfoType(Context context, String key, int status) {
        keep(key, status);
    }

    public void setConsentStatus(Context context, int status) {
        keep("consentStatus", status);
    }

    public void setDoNotTrackStatus(boolean status) {
        keep("doNotTrackStatus", status);
    }

    /** Whether init has started the SDK for the application that the context belongs to. */
    boolean isStartedFor(Context context) {
        return application != null && application == context.getApplicationContext();
    }

    private void keep(String name, Object value) {
        settings.put(name, value);
        Log.i(TAG, name + ": " + value + " " + settings);
    }
}
