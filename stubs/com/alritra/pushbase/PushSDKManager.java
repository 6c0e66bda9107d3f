package com.alritra.pushbase;

import android.app.Application;

import stub.Record;

/** Stand-in for the push SDK (a push service, not rebuilt): records that it was started. */
public class PushSDKManager {
    private static final PushSDKManager instance = new PushSDKManager();

    public static PushSDKManager getInstance() {
        return instance;
    }

    public void applicationCreate(Application application) {
        Record.add("push", "applicationCreate " + application.getPackageName());
    }
}
