/*
 * Connects bridge calls to reward ads, the Android log and the share sheet, always through
 * AppActivity.Instance, so the activity must already be created.
 */
package com.cocos.game.SDK;

import android.content.Intent;
import android.util.Log;

import com.cocos.game.AppActivity;
import com.cocos.game.BridgeJS;
import com.starlight.sg.oversea.R;

import org.json.JSONObject;

import stub.RewardAds;

/** Glue between the game's bridge calls and the third-party services: reward ads, log and share. */
public class thirdSDK {
    public static void initSDK() {
        RewardAds.init(AppActivity.Instance);
    }

    /** Each ad event goes to onRewardEvent; the closing or failing one also gives onRewardCallback the outcome. */
    public static void showRewardAD() {
        RewardAds.show(AppActivity.Instance, (event, rewarded) -> {
            // quote escapes the event name, so the result stays a valid JSON string.
            BridgeJS.onRewardEvent("{\"event\":" + JSONObject.quote(event) + "}");
            if (!"shown".equals(event)) {
                // rewarded true gives {"code":0,"rewarded":true}; false gives code -1.
                BridgeJS.onRewardCallback("{\"code\":" + (rewarded ? 0 : -1) + ",\"rewarded\":" + rewarded + "}");
            }
        });
    }

    public static void nativeLog(String name, String log) {
        // The name from the game becomes the log tag.
        Log.i(name, log);
    }

    /** Opens Android's share sheet with the text of params. */
    public static void shareNative(JSONObject params) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, params.optString("text"));
        AppActivity.Instance.startActivity(Intent.createChooser(send, AppActivity.Instance.getString(R.string.share_title)));
    }
}
