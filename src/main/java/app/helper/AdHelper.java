/*
 * Every load first checks PrefsHelper.isRatePromptDismissed and returns at once when it is true.
 * Fallback depth travels as a boolean: the public entry points pass false, and the flag is handed
 * on to the listeners they attach, inverted for AdViewListener, so a chain ends after one
 * fallback. Requests are built fresh on each call from the current consent state, so a consent
 * change applies to the next load.
 */
package app.helper;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.pelririx.musicplayer.R;

import java.util.Random;

/**
 * Fills the screens' ad slots. loadNativeAd: a native ad that falls back to a banner;
 * loadBanner: a banner, AdMob or Ad Manager picked like the interstitials; an AdMob banner falls
 * back to a native ad, an Ad Manager banner to an AdMob banner. loadNativeFallback and the
 * 4-argument loadBanner load those fallbacks, which fall back no further. Nothing loads once ads are removed.
 */
public class AdHelper {

    public static void loadNativeAd(LinearLayout layout, Activity activity, boolean compact) {
        loadNative(layout, activity, compact, false);
    }

    /**
     * The native fallback of a failed AdMob banner; loads only with showFallback.
     */
    public static void loadNativeFallback(LinearLayout layout, Activity activity, boolean compact, boolean showFallback) {
        if (showFallback) {
            loadNative(layout, activity, compact, true);
        }
    }

    public static void loadNative(LinearLayout layout, Activity activity, boolean compact, boolean disableFallback) {
        // Checked on every load, so a fallback set off before the preference changed also stops
        // here.
        if (PrefsHelper.isRatePromptDismissed(activity)) {
            return;
        }
        // The ad unit id comes from the string resource NATIVE_L_G; NativeAdLoadedListener
        // receives the layout and compact flag, and FallbackAdListener receives disableFallback
        // for the failure case.
        new AdLoader.Builder(activity, activity.getString(R.string.NATIVE_L_G))
                .forUnifiedNativeAd(new NativeAdLoadedListener(activity, compact, layout))
                .withAdListener(new FallbackAdListener(activity, layout, disableFallback, compact))
                .build()
                .loadAd(request(activity));
    }

    public static void loadBanner(LinearLayout layout, Activity activity, boolean adaptive) {
        loadBanner(layout, activity, adaptive, false);
    }

    /**
     * With disableFallback (the fallback of a failed native ad) a failed banner ends the chain.
     */
    public static void loadBanner(LinearLayout layout, Activity activity, boolean adaptive, boolean disableFallback) {
        if (PrefsHelper.isRatePromptDismissed(activity)) {
            return;
        }
        // adaptive picks a screen-wide anchored size; otherwise the fixed 320x50 BANNER size.
        AdSize size = adaptive ? adaptiveBannerSize(activity) : AdSize.BANNER;
        // nextInt(100) draws 0 to 99, and AdMob wins when the draw is at most the chance: with 30,
        // draws 0 to 30 pick AdMob, 31 draws in 100; 99 or more always picks it and below 0 never
        // does.
        if (new Random().nextInt(100) <= PrefsHelper.getAdMobChance(activity)) {
            AdView adView = new AdView(activity);
            adView.setAdSize(size);
            adView.setAdUnitId(activity.getString(R.string.BANNER_G));
            // AdViewListener takes the inverse flag, so true here means it may still load a
            // fallback.
            adView.setAdListener(new AdViewListener(layout, adView, activity, !disableFallback));
            adView.loadAd(request(activity));
        } else {
            PublisherAdView adView = new PublisherAdView(activity);
            adView.setAdSizes(size);
            adView.setAdUnitId(activity.getString(R.string.BANNER_M));
            adView.setAdListener(new PublisherAdListener(layout, adView, disableFallback, activity, adaptive));
            // Repeats request()'s consent choice with PublisherAdRequest, because PublisherAdView
            // loads only that request type.
            adView.loadAd(isPersonalized(activity) ? new PublisherAdRequest.Builder().build()
                    : new PublisherAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedExtras()).build());
        }
    }

    /**
     * An AdMob request, with the non-personalized extras unless the ads may be personalized.
     */
    public static AdRequest request(Activity activity) {
        return isPersonalized(activity) ? new AdRequest.Builder().build()
                : new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedExtras()).build();
    }

    /**
     * Personalized when the user chose it or is known to be outside the EEA.
     */
    public static boolean isPersonalized(Activity activity) {
        ConsentInformation consent = ConsentInformation.getInstance(activity);
        // An EEA-or-unknown location does not count as outside, so with no stored choice and an
        // unknown location the ads stay non-personalized.
        return consent.getConsentStatus() == ConsentStatus.PERSONALIZED || !consent.isRequestLocationInEeaOrUnknown();
    }

    /**
     * The AdMob extras that ask for non-personalized ads.
     */
    public static Bundle nonPersonalizedExtras() {
        Bundle extras = new Bundle();
        // The Mobile Ads key npa set to "1" asks for non-personalized ads.
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * An anchored adaptive banner as wide as the screen.
     */
    public static AdSize adaptiveBannerSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by density give the width in dp that the API expects; for example 1080 px
        // at density 3.0 is 360 dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density));
    }

    /**
     * Writes one line to logcat under tag ads, for example logEvent(a, "click", "slot", "main")
     * logs "click slot=main".
     */
    public static void logEvent(Activity activity, String event, String name, String value) {
        Log.i("ads", event + " " + name + "=" + value);
    }
}
