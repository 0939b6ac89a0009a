// Stand-in for the Google Mobile Ads SDK class BaseAdView, which is not served here: the banner
// answers its listener on the main looper, "no fill" unless the test switch is on.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.ads.AdStandIn;

public abstract class BaseAdView extends FrameLayout {
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    /**
     * The id is dropped, and a load without one still answers, where the SDK throws.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener is read when the answer runs, so one set after loadAd still hears it. */
    protected void requestAd() {
        AdStandIn.post(() -> {
            if (adListener == null) {
                return;
            }
            if (AdStandIn.fill) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
