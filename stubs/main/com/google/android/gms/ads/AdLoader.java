// Stand-in for the Google Mobile Ads SDK class AdLoader, which is not served here: a load answers
// "no fill" to the AdListener, or with the test switch on hands the native listener an ad built
// from the test's texts.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import standin.ads.AdStandIn;

public final class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder b) {
        nativeListener = b.nativeListener;
        adListener = b.adListener;
    }

    /**
     * The request is ignored and AdStandIn.fill alone decides the answer, where the SDK sends the
     * request to an ad server.
     */
    public void loadAd(AdRequest request) {
        AdStandIn.post(() -> {
            if (AdStandIn.fill && nativeListener != null) {
                nativeListener.onUnifiedNativeAdLoaded(
                        new UnifiedNativeAd(AdStandIn.headline, AdStandIn.body, AdStandIn.callToAction));
            } else if (!AdStandIn.fill && adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
