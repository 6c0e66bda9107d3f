package com.alritra.gamecenter.android.thirdSDK.manager;

import android.content.Context;

/**
 * Stand-in for the sign-in SDK's resource helper: looks a string up by name in the app's
 * resources. SDKAPI.onApplicationCreate hands it the application.
 */
public class ThirdSDKManager {
    public static Context context;

    public static String getString(String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
