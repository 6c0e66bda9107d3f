/*
 * Checks what the app start wires up, and the device features the bridge reaches: the store page,
 * the clipboard, vibration, system info and support. Lines from the application start are in
 * startup. Tests that compare recorded lines first call recorded() to drop the activity's own
 * lines.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class AppTest extends Harness {
    @Test
    public void appStartWiresTheSdksAndTheActivity() {
        // These lines come from application creation, which runs before the harness builds the
        // activity.
        assertTrue(startup.containsAll(Arrays.asList("signin: onAttachBaseContext", "signin: onApplicationCreate",
                "aihelp: init YOUR_AIHELP_APP_ID support.example en-US", "push: applicationCreate com.starlight.sg.oversea")));
        assertSame(GameApplication.Instance, activity.getApplication());
        assertSame(activity, AppActivity.Instance);
        assertSame(activity, AppActivity.getContext());
        assertNotNull(activity.facebookLogger);
    }

    @Test
    public void storePageOpensTheMarketInTheGivenApp() {
        BridgeJS.gotoAppShop("com.android.vending");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The market link names the app's own package, and the intent is aimed at the given store
        // app.
        assertEquals("market://details?id=com.starlight.sg.oversea", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void clipboardKeepsWhatTheGameCopies() {
        BridgeJS.setClipboardData("abc");
        assertEquals("abc", BridgeJS.getClipboardData());
        BridgeJS.copyText("code1");
        assertEquals("code1", BridgeJS.getClipboardData());
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.com/a")));
        // A clip that holds only a URI has no text, so the bridge reads it as an empty string.
        assertEquals("", BridgeJS.getClipboardData());
    }

    @Test
    public void vibrateRunsForTheGivenTime() {
        BridgeJS.playVibrate(200);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The vibrator is still running and reports the requested 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void systemInfoGoesToTheGame() throws Exception {
        recorded();
        BridgeJS.getSystemInfo();
        String script = scripts().get(0);
        assertTrue(script.startsWith("and.SDK.onGetSystemInfo({"));
        // For and.SDK.onGetSystemInfo({...}); the cut from '(' to length-2 drops the trailing ");"
        // and substring(1) drops the '(', leaving the object.
        JSONObject info = new JSONObject(script.substring(script.indexOf('('), script.length() - 2).substring(1));
        // Values come back as strings, not as booleans or numbers.
        assertEquals("false", info.getString("isDebug"));
        assertEquals("1", info.getString("appVersion"));
        assertEquals("com.starlight.sg.oversea", BridgeJS.getPackageName());
    }

    @Test
    public void supportCallsReachAIHelp() {
        recorded();
        BridgeJS.updateAIHelpUserInfo("u1", "Ann");
        BridgeJS.showAIHelp();
        BridgeJS.resetAIHelpUserInfo();
        // Order matters: update, then show, then reset.
        assertEquals(Arrays.asList("aihelp: updateUserInfo userId=u1 userName=Ann", "aihelp: show E001",
                "aihelp: resetUserInfo"), recorded());
    }
}
