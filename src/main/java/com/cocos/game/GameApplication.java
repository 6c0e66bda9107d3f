/*
 * Serves as the application entry point: it stores itself in the static Instance, then starts the
 * GA SDK, the game SDK, AIHelp and the push SDK in that order, and finally checks whether to
 * report an open_game event. It also forwards base-context attachment and configuration changes to
 * SDKAPI.
 */
package com.cocos.game;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.calrivik.log.GASDKFactory;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.pushbase.PushSDKManager;

import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

public class GameApplication extends Application implements OnAIHelpInitializedCallback {
    static public GameApplication Instance;
    @Override
    public void onCreate() {
        super.onCreate();
        Instance=this;

        GASDKFactory.onApplicationCreate(this);

        SDKAPI.getIns().onApplicationCreate(this);
        initSDK();
        initAIHelp();

        // 推送 SDK 初始化
        PushSDKManager.getInstance().applicationCreate(this);

        reportOpenGameEvent();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android calls attachBaseContext before onCreate, so SDKAPI receives the context before
        // onApplicationCreate.
        SDKAPI.getIns().onAttachBaseContext(base, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKAPI.getIns().onConfigurationChanged(newConfig);
    }

    public void initSDK() {

    }

    public void initAIHelp() {
        AIHelpSupport.init(this, "YOUR_AIHELP_APP_KEY", "support.example", "YOUR_AIHELP_APP_ID", "en-US");
        AIHelpSupport.setOnAIHelpInitializedCallback(this);
    }

    @Override
    public void onAIHelpInitialized(boolean isSucceed, String message) {
    }

    /**
     * Reads the open_game counter from the af_event preferences, defaulting to 1, and reports only
     * when the stored value is something other than 1. For example, a stored 3 sends {"times":3,
     * "value": 0} through reportData and then stores 2.
     */
    public void reportOpenGameEvent() {
        SharedPreferences sharedPreferences = getSharedPreferences("af_event", Context.MODE_PRIVATE);
        int openGameTimes = sharedPreferences.getInt("open_game", 1);
        if (openGameTimes != 1) {
            BridgeJS.reportData("open_game", "{\"times\":" + openGameTimes + ", \"value\": 0}");
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("open_game", 2);
            edit.apply();
        }
    }
}
