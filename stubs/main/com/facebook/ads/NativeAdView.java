// Stand-in for the Facebook Audience Network template view NativeAdView, which is not served
// here: render() gives a plain column of the ad's texts.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NativeAdView {
    private NativeAdView() {
    }

    /**
     * Texts only, with no icon, media view or AdChoices, all of which Audience Network's template
     * shows.
     */
    public static View render(Context context, NativeAd nativeAd) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (String text : new String[] {
                nativeAd.getAdHeadline(), nativeAd.getAdBodyText(), nativeAd.getAdCallToAction()}) {
            TextView view = new TextView(context);
            view.setText(text);
            column.addView(view);
        }
        return column;
    }
}
