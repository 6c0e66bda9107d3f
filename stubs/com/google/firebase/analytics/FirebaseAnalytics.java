package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import stub.Record;

/** Stand-in for Firebase Analytics (an analytics service, not rebuilt): records what it is given. */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            // Ignores the context, which Firebase's getInstance uses.
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        Record.add("firebase", "setUserId " + id);
    }

    public void logEvent(String name, Bundle params) {
        Record.add("firebase", "logEvent " + name + " " + params);
    }
}
