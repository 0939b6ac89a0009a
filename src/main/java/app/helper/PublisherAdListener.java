/*
 * Listens for a publisher banner. On load it places that banner as the layout's only child. On
 * failure it hides the layout and, unless disableFallback is set, builds a standard banner with
 * the same activity and loads it. A second, inline listener either shows that banner or keeps the
 * layout hidden, so the chain stops after one retry.
 */
package app.helper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;


import com.pelririx.musicplayer.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class PublisherAdListener extends AdListener {
    public final LinearLayout layout;
    public final boolean disableFallback;
    public final Activity activity;
    /**
     * Chooses the size of the retry banner only; the publisher banner keeps whatever size it was
     * given elsewhere.
     */
    public final boolean useAdaptiveSize;
    public final PublisherAdView publisherAdView;

    public PublisherAdListener(LinearLayout layout, PublisherAdView adView, boolean disableFallback, Activity activity, boolean useAdaptiveSize) {
        this.layout = layout;
        this.publisherAdView = adView;
        this.disableFallback = disableFallback;
        this.activity = activity;
        this.useAdaptiveSize = useAdaptiveSize;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        layout.setVisibility(View.GONE);
        if (disableFallback == false) {
            try {
                // A new view is created for the retry rather than reusing publisherAdView.
                final AdView adViews = new AdView(activity);
                if (useAdaptiveSize) {
                    // Adaptive size comes from AdHelper.adaptiveBannerSize(activity); otherwise the
                    // fixed 320x50 banner size is used.
                    adViews.setAdSize(AdHelper.adaptiveBannerSize(activity));
                } else {
                    adViews.setAdSize(AdSize.BANNER);
                }
                // The unit id of the retry banner comes from a string resource, separate from the
                // publisher banner's.
                adViews.setAdUnitId(activity.getString(R.string.BANNER_G));
                // Assigned in both branches below before loadAd is called.
                AdRequest adRequest = null;
                // Consent status is compared by name. The extras bundle from
                // AdHelper.nonPersonalizedExtras is added only when status is not PERSONALIZED and
                // the user is in the EEA or the location is unknown.
                if (ConsentInformation.getInstance(activity).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) == false && ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()) {
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, AdHelper.nonPersonalizedExtras());
                    adRequest = requestBuilder.build();

                } else {
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    adRequest = requestBuilder.build();

                }
                adViews.loadAd(adRequest);
                // The inline listener has no further fallback. A second failure leaves the layout
                // GONE.
                adViews.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        try {
                            super.onAdLoaded();
                            // Removing the failed publisher view first leaves the retry banner as
                            // the layout's only child.
                            layout.removeAllViews();
                            layout.addView(adViews);
                            layout.setVisibility(View.VISIBLE);
                        } catch (Exception n) {
                            n.printStackTrace();
                        }
                    }
                });


            } catch (Exception m) {
                m.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoaded() {
        try {
            // Clearing first keeps a single banner in the layout if load callbacks repeat.
            layout.removeAllViews();
            layout.addView(publisherAdView);
            layout.setVisibility(View.VISIBLE);
        } catch (Exception l) {
            l.printStackTrace();
        }
    }
}
