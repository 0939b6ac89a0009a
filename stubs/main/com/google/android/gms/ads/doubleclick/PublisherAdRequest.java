// Stand-in for the Google Mobile Ads SDK class PublisherAdRequest, which is not served here: like
// the AdRequest stand-in it wraps, it only keeps the network extras bundles.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

public final class PublisherAdRequest {
    private final AdRequest request;

    private PublisherAdRequest(AdRequest request) {
        this.request = request;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return request.getNetworkExtrasBundle(adapterClass);
    }

    public static final class Builder {
        private final AdRequest.Builder builder = new AdRequest.Builder();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            builder.addNetworkExtrasBundle(adapterClass, networkExtras);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(builder.build());
        }
    }
}
