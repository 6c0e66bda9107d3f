/*
 * The game's main activity publishes itself through a static field for bridge code and creates a
 * Facebook event logger. It also starts the sign-in SDK from app resources and checks runtime
 * permissions. The permission checks answer 1 when granted and 0 when a request or the tips dialog
 * went out.
 */
package com.cocos.game;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.model.InitParam;
import com.alritra.gamesdk.util.PermissionsHelper;
import com.alritra.gamesdk.util.SDKLog;
import com.cocos.lib.CocosActivity;
import com.facebook.appevents.AppEventsLogger;
import com.starlight.sg.oversea.R;

public class AppActivity extends CocosActivity {
    public static AppActivity Instance;
    public AppEventsLogger facebookLogger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so each new instance replaces the previous one; before the
        // first onCreate, this field and getContext are null.
        Instance = this;
        facebookLogger = AppEventsLogger.newLogger(this);
    }

    public static Context getContext() {
        return Instance;
    }

    /** A failing check is logged and the game goes on without the sign-in SDK. */
    public void initTYSDK() {
        try {
            // The four values come from the app's resources; InitParam's builder rejects a missing
            // or empty one with an exception, which lands in the catch below.
            SDKAPI.getIns().init(new InitParam.Builder()
                    .withActivity(this)
                    .withAppId(getResources().getInteger(R.integer.app_id))
                    .withClientId(getString(R.string.client_id))
                    .withServerUrl(getString(R.string.server_url))
                    .build());
        } catch (Exception e) {
            SDKLog.e("initTYSDK failed: " + e.getMessage(), e);
        }
    }

    /** 1 when every permission the game needs is granted, else 0 (a request or the tips dialog is shown). */
    public int reqGamePermission() {
        return reqPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    public int reqImportPermission() {
        return reqPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private int reqPermissions(String... permissions) {
        return PermissionsHelper.checkAndRequestPermissions(this, permissions, getString(R.string.permission_tips),
                PermissionsHelper.REQUEST_CODE_PERMISSIONS) ? 1 : 0;
    }
}
