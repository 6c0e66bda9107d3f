/*
 * Keeps the application as the context fallback for senders, and makes a new sender for each
 * configuration it is given.
 */
package com.calrivik.log;

import android.app.Application;

import com.calrivik.log.builder.GAConfiguration;
import com.calrivik.log.logapi.IGASDK;

public class GASDKFactory {
    /** The application, kept for configurations given no context of their own. */
    static Application application;

    public static void onApplicationCreate(Application app) {
        application = app;
    }

    public static IGASDK createGASDK(GAConfiguration configuration) {
        return new GASDK(configuration);
    }
}
