// Stand-in for the Facebook Audience Network class AudienceNetworkAds, which is not served here.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * Does nothing here; Audience Network starts its SDK in this call.
     */
    public static void initialize(Context context) {
    }
}
