package stub;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the reward-ad service (an ad service, not rebuilt): plays nothing. Once set up, each
 * show reports the ad shown, then closed with its reward; before that, it reports a failure.
 */
public class RewardAds {
    public interface Listener {
        void onAdEvent(String event, boolean rewarded);
    }

    private static boolean ready;

    public static void init(Context context) {
        ready = true;
        Record.add("ads", "init");
    }

    public static void show(Activity activity, Listener listener) {
        Record.add("ads", "show");
        if (!ready) {
            listener.onAdEvent("failed", false);
            return;
        }
        listener.onAdEvent("shown", false);
        listener.onAdEvent("closed", true);
    }
}
