// Stand-in for the Google Mobile Ads SDK class AdSize, which is not served here: a width and
// height in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The SDK's documented rule: 15% of the screen height, at least 50dp and at most 90dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        Configuration config = context.getResources().getConfiguration();
        int height = Math.max(50, Math.min(90, Math.round(config.screenHeightDp * 0.15f)));
        return new AdSize(width, height);
    }
}
