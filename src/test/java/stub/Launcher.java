/*
 * Drives one whole bridge session inside Robolectric. start sets the collector URL as a system
 * property before building the activity, then hands play the input file with noticeDevice as the
 * step run after each call. noticeDevice turns what changed in Robolectric's shadows and the
 * collector queue into Record lines, which play then prints and clears. The last* fields carry
 * state between calls so that each toast, dialog, permission request or clip is reported once.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.Vibrator;
import android.widget.Toast;

import com.calrivik.log.ebarton.BaseUrl;
import com.cocos.game.AppActivity;
import com.cocos.game.BridgeJS;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's start, not a test: starts the analytics collector stand-in and points the analytics
 * SDK at it, lets Robolectric create GameApplication and AppActivity from the manifest, then has
 * the engine stand-in play the bridge calls of the file named by -Dinput. After each call it
 * records what a player would notice and what was logged.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private AppActivity activity;
    /**
     * These hold the toast, dialog, permission request and clip already reported. noticeDevice
     * compares against them by identity, so only a newly created object is recorded.
     */
    private Toast lastToast;
    private Dialog lastDialog;
    private ShadowActivity.PermissionsRequest lastRequest;
    private ClipData lastClip;

    @Test
    public void start() throws Exception {
        System.setProperty(BaseUrl.INTERNATIONAL.property, GACollector.start());
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("started " + activity.getClass().getName());
        ShadowLog.clear();
        for (String recorded : Record.take()) {
            System.out.println("  " + recorded);
        }
        CocosJavascriptJavaBridge.play(BridgeJS.class, System.getProperty("input"), this::noticeDevice);
    }

    private void noticeDevice() {
        try {
            // Events are posted over HTTP and arrive on the server's thread. When
            // BridgeJS.galogsdk is set, the first poll waits up to 500 ms for one; when it is
            // null, the poll does not wait at all. The loop then drains later events without
            // waiting.
            String event = GACollector.EVENTS.poll(BridgeJS.galogsdk == null ? 0 : 500, TimeUnit.MILLISECONDS);
            for (; event != null; event = GACollector.EVENTS.poll()) {
                Record.add("collector", event);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it. Events not yet drained
            // stay queued and are reported after the next call.
            Thread.currentThread().interrupt();
        }
        // Takes every activity started since the last call. For a chooser, the wrapped intent
        // under EXTRA_INTENT is appended after "with".
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            Record.add("device", "activity started " + intent.toUri(0) + (inner == null ? "" : " with " + inner.toUri(0)));
        }
        // ShadowToast keeps returning the same latest toast. Without the lastToast check, one
        // toast would be recorded again after every later call.
        if (ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            Record.add("device", "toast " + ShadowToast.getTextOfLatestToast());
        }
        if (ShadowDialog.getLatestDialog() != lastDialog) {
            lastDialog = ShadowDialog.getLatestDialog();
            Record.add("device", "dialog " + shadowOf(lastDialog).getTitle());
        }
        // lastRequest starts null, so the first request ever made is recorded.
        // getLastRequestedPermission returns the same object until a new request is made.
        if (shadowOf(activity).getLastRequestedPermission() != lastRequest) {
            lastRequest = shadowOf(activity).getLastRequestedPermission();
            Record.add("device", "permission request " + String.join(",", lastRequest.requestedPermissions));
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item's text is recorded. A clip is reported again only when a different
        // ClipData object is set.
        if (clipboard.getPrimaryClip() != lastClip) {
            lastClip = clipboard.getPrimaryClip();
            Record.add("device", "clipboard " + lastClip.getItemAt(0).getText());
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (shadowOf(vibrator).isVibrating()) {
            Record.add("device", "vibrating " + shadowOf(vibrator).getMilliseconds() + " ms");
            // Cancelled after recording so the same vibration is not reported again after the next
            // call.
            vibrator.cancel();
        }
        if (activity.isFinishing()) {
            Record.add("device", "activity finishing");
            // Reset so that finishing is reported only after the call that caused it.
            shadowOf(activity).resetIsFinishing();
        }
        if (ShadowProcess.wasKilled(Process.myPid())) {
            Record.add("device", "process killed");
            // Cleared for the same reason: a later call must not report the earlier kill again.
            ShadowProcess.clearKilledProcesses();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Log.VERBOSE is 2, so subtracting 2 indexes the letters V, D, I, W, E, A for VERBOSE
            // through ASSERT (7). For example, INFO is 4, which gives index 2 and the letter I.
            Record.add("log", "VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
        }
        // Cleared so that each log line is reported once, under the call that wrote it.
        ShadowLog.clear();
    }
}
