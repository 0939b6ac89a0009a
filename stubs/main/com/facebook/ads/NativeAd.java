// Stand-in for the Facebook Audience Network class NativeAd, which is not served here: a load
// answers NO_FILL, or with the test switch on loads the test's texts.
package com.facebook.ads;

import android.content.Context;

import standin.ads.AdStandIn;

public class NativeAd implements Ad {
    private NativeAdListener listener;
    private String headline;
    private String body;
    private String callToAction;

    /**
     * Context and placement ID are ignored: no request is sent, and fill comes only from
     * AdStandIn.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.fill) {
                headline = AdStandIn.headline;
                body = AdStandIn.body;
                callToAction = AdStandIn.callToAction;
            }
            if (listener == null) {
                return;
            }
            if (AdStandIn.fill) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public String getAdHeadline() {
        return headline;
    }

    public String getAdBodyText() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }
}
