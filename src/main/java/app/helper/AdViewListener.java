package app.helper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;


import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Puts the banner into the layout once it loads. On failure it hides the layout and passes it to
 * AdHelper.loadNativeFallback with the fallback flag.
 */
public class AdViewListener extends AdListener {
    public final LinearLayout layout;
    public final AdView adView;
    public final Activity activity;
    public final boolean showFallback;

    public AdViewListener(LinearLayout layout, AdView adView, Activity activity, boolean showFallback) {
        this.layout = layout;
        this.adView = adView;
        this.activity = activity;
        this.showFallback = showFallback;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Hidden first, so a failed slot takes no space.
        layout.setVisibility(View.GONE);
        AdHelper.loadNativeFallback(layout, activity, true, showFallback);
    }

    @Override
    public void onAdLoaded() {
        try {
            super.onAdLoaded();
            // Clears earlier children so the ad is the only view. Adding a view that already has a
            // parent throws; that is caught and logged.
            layout.removeAllViews();
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
        } catch (Exception m) {
            m.printStackTrace();
        }
    }
}
