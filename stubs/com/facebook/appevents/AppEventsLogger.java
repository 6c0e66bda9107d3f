package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import stub.Record;

/** Stand-in for Facebook's app events logger (an analytics service, not rebuilt): records what it is given. */
public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        // Ignores the context, which Facebook's newLogger uses.
        return new AppEventsLogger();
    }

    public void logEvent(String name, Bundle params) {
        Record.add("facebook", "logEvent " + name + " " + params);
    }
}
