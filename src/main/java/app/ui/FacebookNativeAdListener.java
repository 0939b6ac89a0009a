/*
 * Renders the NativeAd it was created with, not the Ad passed to onAdLoaded, into container
 * through NativeAdView.render, using hostActivity as the context. MainActivity is used separately,
 * only for its closeVisualizerButton, so the two activities need not be the same.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.pelririx.musicplayer.activity.MainActivity;

/**
 * The Facebook fallback of the main screen's native slot: a loaded ad fills the container and
 * shows it with the visualizer's close button; an error leaves both hidden.
 */
public class FacebookNativeAdListener implements NativeAdListener {
    public final MainActivity activity;
    public final LinearLayout container;
    public final Activity hostActivity;
    public final NativeAd nativeAd;

    public FacebookNativeAdListener(MainActivity activity, LinearLayout container, Activity hostActivity, NativeAd nativeAd) {
        this.activity = activity;
        this.container = container;
        this.hostActivity = hostActivity;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Cleared first so that a repeated load replaces the earlier ad view instead of adding a
        // second one.
        container.removeAllViews();
        container.addView(NativeAdView.render(hostActivity, nativeAd));
        container.setVisibility(View.VISIBLE);
        activity.closeVisualizerButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        container.setVisibility(View.GONE);
    }

    /**
     * Media download, click and impression need no screen change, so these callbacks are empty.
     */
    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
