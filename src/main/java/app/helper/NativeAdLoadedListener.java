/*
 * Listens for a native ad that has finished loading and turns it into the visible content of a
 * container. The activity supplies the layout inflater, the compact flag picks the presentation,
 * and the container receives the finished view.
 */
package app.helper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;


import com.pelririx.musicplayer.R;
import com.pelririx.musicplayer.activity.MainActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Inflates the native ad layout, passes the ad and view to MainActivity.populateNativeAdView with the compact flag, and makes
 * the view the container's only child.
 */
public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Activity activity;
    public final boolean isCompact;
    public final LinearLayout container;

    public NativeAdLoadedListener(Activity activity, boolean isCompact, LinearLayout container) {
        this.activity = activity;
        this.isCompact = isCompact;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        try {
            // Inflating with a null parent builds the view without the container's layout params.
            // The cast assumes the root of that layout is a UnifiedNativeAdView.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.native_gg, null);
            MainActivity.populateNativeAdView(unifiedNativeAd, adView, isCompact);
            // Clearing the container first keeps one ad as its only child when loads repeat.
            container.removeAllViews();
            container.addView(adView);
            // Makes the container visible again, since failure listeners hide it with GONE. If any
            // step throws, the error is printed and the container is left as it was.
            container.setVisibility(View.VISIBLE);
        } catch (Exception k) {
            k.printStackTrace();
        }

    }


}
