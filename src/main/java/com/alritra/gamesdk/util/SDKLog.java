/*
 * Writes info and error lines to the Android log, all under one shared tag, so one filter shows
 * them all.
 */
package com.alritra.gamesdk.util;

import android.util.Log;

public class SDKLog {
    private static final String TAG = "SDKLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
