// Test switch shared by the ad-service stand-ins (Google Mobile Ads, Facebook Audience Network,
// Unity Ads), which are not served here. Off by default: every load answers "no fill". Only tests
// turn it on, to make loads succeed with the texts and reward set below.
package standin.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * All state is static and shared across the whole process, and reset() puts it back to the off,
 * no-fill defaults.
 */
public final class AdStandIn {
    public static boolean fill;
    public static String headline;
    public static String body;
    public static String callToAction;
    public static String rewardType;
    public static int rewardAmount;

    private AdStandIn() {
    }

    public static void reset() {
        fill = false;
        headline = body = callToAction = rewardType = null;
        rewardAmount = 0;
    }

    /** Runs r on the main looper after the current call returns, as a network answer would. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
