// Stand-in for the Google Mobile Ads SDK banner AdView, which is not served here: see BaseAdView.
// The size plays no part.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        requestAd();
    }
}
