/*
 * Drives BridgeJS entry points directly and checks what each leaves behind: the scripts sent back
 * to the game during a reward ad, the Android log entry from nativeLog, and the activity started
 * to share text. The activity and the recorded scripts come from Harness.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ThirdSDKTest extends Harness {
    @Test
    public void rewardAdReportsEachEventAndTheReward() {
        BridgeJS.initSDK("{}");
        recorded();
        BridgeJS.showAD("");
        assertEquals(Arrays.asList("and.SDK.onRewardEvent({\"event\":\"shown\"});", "and.SDK.onRewardEvent({\"event\":\"closed\"});",
                "and.SDK.onRewardCallback({\"code\":0,\"rewarded\":true});"), scripts());
    }

    @Test
    public void nativeLogWritesUnderItsTag() {
        BridgeJS.nativeLog("tag", "hello");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("tag").get(0);
        assertEquals(Log.INFO, item.type);
        assertEquals("hello", item.msg);
    }

    @Test
    public void shareOpensTheShareSheetWithTheText() {
        BridgeJS.shareNative("{\"text\":\"hi\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
        // Text that is not JSON must start no activity, so the next started activity is null. The
        // chooser from the first call was already taken above, so it cannot satisfy this check.
        BridgeJS.shareNative("not json");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
