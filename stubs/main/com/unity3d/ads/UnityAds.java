// Stand-in for the Unity Ads class UnityAds, which is not served here: initialize() only marks
// it initialized; no placement is ready unless the test switch is on, and then show() reports
// start and a completed finish.
package com.unity3d.ads;

import android.app.Activity;

import standin.ads.AdStandIn;

public final class UnityAds {
    private static boolean initialized;
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        INITIALIZE_FAILED,
        INVALID_ARGUMENT,
        SHOW_ERROR,
        INTERNAL_ERROR
    }

    /**
     * Only the listener is kept, and the game id and test flag are ignored. onUnityAdsReady is
     * never called, where the SDK calls it as each placement becomes ready.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return initialized && AdStandIn.fill;
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            return;
        }
        IUnityAdsListener l = listener;
        AdStandIn.post(() -> {
            if (l != null) {
                l.onUnityAdsStart(placementId);
                l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
