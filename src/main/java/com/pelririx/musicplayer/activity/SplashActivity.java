/*
 * Shows a full-screen splash screen for three seconds while it starts loading an interstitial ad
 * and initialises Unity Ads, then routes to one of three activities. loadInterstitial and
 * loadPublisherInterstitial each build a static ad object. On a failed load, each listener starts
 * the other loader only if preferGoogleAds marks its own loader as the one that ran first, so at
 * most one fallback follows a failure. The ads live in static fields so that showInterstitial can
 * be called later from other activities, such as VipActivity, after this splash has finished.
 */
package com.pelririx.musicplayer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.helper.AdHelper;

import app.player.core.ads.SplashUnityListener;
import app.helper.MediaUtils;
import app.helper.PrefsHelper;

import com.pelririx.musicplayer.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class SplashActivity extends AppCompatActivity {

    /**
     * onCreate checks both permissions; if either is missing, the user goes to PermissionActivity
     * instead of the main flow.
     */
    public String permissions[] = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Set once in onCreate and read by the delayed routing runnable three seconds later.
     */
    public boolean permissionsGranted = false;
    public boolean sdkAllowed = false;
    /**
     * Number of entries in permissions that are not yet granted; zero means all are granted.
     */
    public int deniedPermissionCount;
    /**
     * Holds the delayed routing runnable; onDestroy clears it so a destroyed splash cannot start
     * another activity.
     */
    public final Handler routeHandler = new Handler();

    //ADS
    public static InterstitialAd interstitialAd;
    /**
     * Static so that showInterstitial can reach it from other activities; each call to the
     * matching load method replaces the previous instance.
     */
    public static PublisherInterstitialAd publisherInterstitialAd;

    /**
     * Checks the InterstitialAd first, then the PublisherInterstitialAd, and shows the first one
     * that is non-null and loaded. It returns false when neither could be shown, and callers such
     * as VipActivity then fall back to Unity Ads.
     */
    public static boolean showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        } else {
            if (publisherInterstitialAd != null && publisherInterstitialAd.isLoaded()) {
                publisherInterstitialAd.show();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Chosen at random in onCreate; it decides which loader runs first and which failure listener
     * may start the other loader.
     */
    public boolean preferGoogleAds = true;

    /**
     * Creates a PublisherInterstitialAd for ad unit INTER_M, attaches its listener and requests an
     * ad; any exception is printed and swallowed.
     */
    public final void loadPublisherInterstitial() {
        try {
            publisherInterstitialAd = new PublisherInterstitialAd(this);
            publisherInterstitialAd.setAdUnitId(getString(R.string.INTER_M));
            publisherInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Falls back only when this loader ran first (preferGoogleAds false); without
                    // this check the two failure listeners would keep starting each other.
                    if (!preferGoogleAds) {
                        loadInterstitial();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    try {
                        // Records an analytics event tagged with this activity's simple class name
                        // when the ad opens; logging errors are printed and ignored.
                        AdHelper.logEvent(SplashActivity.this, "ads_view_inter_mog", "position", SplashActivity.this.getClass().getSimpleName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {

                }
            });
            requestPublisherAd();
        } catch (Exception ec) {
            ec.printStackTrace();
        }
    }

    /**
     * Same steps as loadPublisherInterstitial, but for an InterstitialAd with ad unit INTER_G; its
     * failure listener falls back only when preferGoogleAds is true.
     */
    public final void loadInterstitial() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTER_G));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    try {
                        // True only when this loader ran first, so a failure here after the
                        // publisher fallback ends the chain.
                        if (preferGoogleAds) {
                            loadPublisherInterstitial();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    try {
                        AdHelper.logEvent(SplashActivity.this, "ads_view_inter_gg", "position", SplashActivity.this.getClass().getSimpleName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {

                }
            });
            requestAd();
        } catch (Exception ec) {
            ec.printStackTrace();
        }
    }

    /**
     * Sends a request only while PrefsHelper.isRatePromptDismissed is false; VipActivity sets that
     * flag to true after a purchase. It must run after loadPublisherInterstitial has created the
     * ad object.
     */
    public final void requestPublisherAd() {
        try {
            if (!PrefsHelper.isRatePromptDismissed(SplashActivity.this)) {
                PublisherAdRequest publisherAdRequest;
                String status = ConsentInformation.getInstance(this).getConsentStatus().toString();
                // A non-personalised request is built when consent is anything other than
                // PERSONALIZED and the location is in the EEA or unknown. For example, UNKNOWN
                // consent outside the EEA still gets a plain request.
                if (!status.equals(ConsentStatus.PERSONALIZED.toString()) && ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                    publisherAdRequest = new PublisherAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, AdHelper.nonPersonalizedExtras()).build();
                } else {
                    publisherAdRequest = new PublisherAdRequest.Builder().build();
                }
                publisherInterstitialAd.loadAd(publisherAdRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same consent rules as requestPublisherAd, applied to interstitialAd, which
     * loadInterstitial must already have created.
     */
    public final void requestAd() {
        try {
            if (!PrefsHelper.isRatePromptDismissed(SplashActivity.this)) {
                AdRequest adRequest;
                String status = ConsentInformation.getInstance(this).getConsentStatus().toString();
                if (!status.equals(ConsentStatus.PERSONALIZED.toString()) && ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, AdHelper.nonPersonalizedExtras()).build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // content view
        setContentView(R.layout.abc_activity_spl);
        MediaUtils.setStatusBarColor(this, R.color.status_bar);

        // nextInt(100) yields 0 to 99, so getRateState acts as a percentage threshold. With a
        // value of 30, draws 0 to 30 (31 of 100) start with the InterstitialAd and the rest start
        // with the publisher ad; any value of 99 or more always picks the InterstitialAd.
        if (new Random().nextInt(100) <= PrefsHelper.getRateState(this)) {
            preferGoogleAds = true;
            loadInterstitial();
        } else {
            preferGoogleAds = false;
            loadPublisherInterstitial();
        }

        try {
            // Initialises Unity Ads with test mode off (last argument false) so that VipActivity
            // can later show its placement. It is skipped under the same flag that stops ad
            // requests.
            if (!PrefsHelper.isRatePromptDismissed(this)) {
                UnityAds.initialize(this, getString(R.string.GAME_ID), new SplashUnityListener(this), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // permissions
        deniedPermissionCount = 0;
        // Tallies every requested permission that has not been granted.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionCount += 1;
            }
        }
        if (deniedPermissionCount == 0) {
            permissionsGranted = true;
        } else {
            permissionsGranted = false;
        }
        // SDK level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sdkAllowed = true;
        } else {
            sdkAllowed = true;
        }

        // delay
        routeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after 3000 ms. Missing permissions lead to PermissionActivity. Otherwise, a
                // user whose boolean gdfgdgfgdfg in the sdfgdsfsdf preferences is false goes to
                // VipActivity if a network is connected; everyone else goes to MainActivity.
                if (permissionsGranted && sdkAllowed) {
                    SharedPreferences preferences = getSharedPreferences("sdfgdsfsdf", MODE_PRIVATE);
                    boolean isSubscribed = preferences.getBoolean("gdfgdgfgdfg", false);
                    if (!isSubscribed && MediaUtils.isNetworkConnected(SplashActivity.this)) {
                        startActivity(new Intent(SplashActivity.this, VipActivity.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    }
                } else {
                    startActivity(new Intent(SplashActivity.this, PermissionActivity.class));
                }
                // The splash always finishes after routing, so pressing back on the next screen
                // does not return here.
                finish();
            }
        }, 3000);

        // version
        try {
            // Fills the version label from the package's versionName; on any failure the layout's
            // own text stays.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView versionTv = findViewById(R.id.tv3);
            versionTv.setText("Version " + packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks cancels the pending route if the activity is destroyed within the
        // three seconds.
        routeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Left empty so that back cannot dismiss the splash before routing.
     */
    @Override
    public void onBackPressed() {
        // disable back press
    }
}
