package net.aihelp.init;

import android.content.Context;

import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

import stub.Record;

/**
 * Stand-in for the AIHelp support SDK (a support service, not rebuilt): records what it is given;
 * init succeeds and is reported to the callback.
 */
public class AIHelpSupport {
    public static void init(Context context, String appKey, String domain, String appId, String language) {
        Record.add("aihelp", "init " + appId + " " + domain + " " + language);
    }

    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        // Reports success at once, even before init; AIHelp reports the real outcome of its init.
        callback.onAIHelpInitialized(true, "");
    }

    public static void updateUserInfo(UserConfig config) {
        Record.add("aihelp", "updateUserInfo " + config);
    }

    public static void resetUserInfo() {
        Record.add("aihelp", "resetUserInfo");
    }

    public static void show(String entranceId) {
        Record.add("aihelp", "show " + entranceId);
    }
}
