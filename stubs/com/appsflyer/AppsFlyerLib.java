package com.appsflyer;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

import stub.Record;

/** Stand-in for AppsFlyer (a marketing analytics service, not rebuilt): records what it is given. */
public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    /**
     * A new random id is made for each run. AppsFlyer instead keeps one id across the launches of
     * an install.
     */
    private final String uid = UUID.randomUUID().toString();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        Record.add("appsflyer", "logEvent " + name + " " + values);
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }
}
