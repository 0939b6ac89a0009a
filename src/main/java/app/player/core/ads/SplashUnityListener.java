/*
 * Implements IUnityAdsListener with all four callbacks empty, so readiness, start, finish and
 * errors change nothing on the splash screen.
 */
package app.player.core.ads;

import com.pelririx.musicplayer.activity.SplashActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads events from the splash's initialisation. Later screens only ask isReady, so none of
 * them needs handling here.
 */
public class SplashUnityListener implements IUnityAdsListener {
    public final SplashActivity activity;

    public SplashUnityListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnityAdsReady(String placementId) {
    }

    @Override
    public void onUnityAdsStart(String placementId) {
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
    }

    /**
     * An error is swallowed: no retry and no message to the user follow from it.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
    }
}
