/*
 * Offers a monthly subscription through BillingProcessor. After a purchase it writes the
 * preference flag that SplashActivity checks before routing here, and marks PrefsHelper's rate
 * prompt dismissed, which gates the splash ad requests. onCreate wires the views, starts billing
 * and hides the close control for two seconds. onBillingInitialized enables purchases and shows
 * the price. onBackPressed works only once the close control has appeared: it tries a
 * SplashActivity interstitial or a Unity Ads fallback, then either just finishes or opens
 * MainActivity, depending on the "id" extra.
 */
package com.pelririx.musicplayer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.helper.AdHelper;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import app.helper.MediaUtils;
import app.helper.PrefsHelper;

import com.pelririx.musicplayer.R;
import com.unity3d.ads.UnityAds;

public class VipActivity extends Activity implements BillingProcessor.IBillingHandler {
    public BillingProcessor billingProcessor;
    public Button buyButton;
    public TextView priceText;

    /**
     * Set only by onBillingInitialized; until then a tap on the buy button shows a toast instead
     * of starting a purchase.
     */
    public boolean billingReady = false;
    /**
     * Read from the "id" extra; when true, leaving only finishes this screen and does not open
     * MainActivity.
     */
    public boolean exitAfterAd = false;
    /**
     * Becomes true 2000 ms after onCreate; before that, onBackPressed ignores both back presses
     * and close taps.
     */
    public boolean closeButtonShown = false;

    /**
     * Created in onBackPressed and dismissed in onDestroy if it is still showing.
     */
    public ProgressDialog loadingDialog;

    public ImageView closeButton;

    // billing initialized
    @Override
    public void onBillingInitialized() {
        billingReady = true;
        try {
            // The label is the listing price for ID_SUBSCRIPTION with "/Month" appended; if the
            // listing cannot be read, the exception is printed and the label keeps its layout
            // text.
            priceText.setText(billingProcessor.getSubscriptionListingDetails(getString(R.string.ID_SUBSCRIPTION)).priceText + "/Month");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // product purchased
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        try {
            Toast.makeText(VipActivity.this, "Thanks for your Purchased!", Toast.LENGTH_SHORT).show();
            // Stores the purchase flag that SplashActivity reads, so later launches route to
            // MainActivity instead of this screen.
            SharedPreferences preferences = getSharedPreferences("sdfgdsfsdf", MODE_PRIVATE);
            SharedPreferences.Editor set = preferences.edit();
            set.putBoolean("gdfgdgfgdfg", true);
            set.commit();
            PrefsHelper.setRatePromptDismissed(VipActivity.this, true);
            // Adds 999 to the value from getPlayCount and stores it under sdhffgfhfdgh; for
            // example, 5 is stored as 1004.
            int rateCount = PrefsHelper.getPlayCount(VipActivity.this);
            rateCount = rateCount + 999;
            SharedPreferences preferences1 = getSharedPreferences("sdfgdsfsdf", MODE_PRIVATE);
            SharedPreferences.Editor set1 = preferences1.edit();
            set1.putInt("sdhffgfhfdgh", rateCount);
            set1.commit();
            finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    // billing error
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Toast.makeText(VipActivity.this, "Unable to process billing", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the billing library handle purchase-flow results first; only results it does not
        // claim reach the default implementation.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.abc_activity_vip);
        MediaUtils.setStatusBarColor(this, R.color.status_bar);
        buyButton = (Button) findViewById(R.id.btVip);
        closeButton = (ImageView) findViewById(R.id.imgClose);
        priceText = (TextView) findViewById(R.id.tvPrice);
        try {
            // setShowWhenLocked exists only from API 27 (O_MR1), hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LinearLayout nativeAdLayout = findViewById(R.id.lnNative);
            AdHelper.loadNativeAd(nativeAdLayout, this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            closeButtonShown = false;
            // When the extra is absent, exitAfterAd keeps its default of false.
            if (getIntent().hasExtra("id")) {
                exitAfterAd = getIntent().getBooleanExtra("id", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hidden at first; the runnable below makes the control visible and enables back handling
        // together after 2000 ms.
        closeButton.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButtonShown = true;
                closeButton.setVisibility(View.VISIBLE);
            }
        }, 2000);
        String base64 = getString(R.string.BASE64);
        // Uses the license key from the BASE64 resource and no merchant id; after initialize, the
        // library reports through onBillingInitialized or onBillingError.
        billingProcessor = BillingProcessor.newBillingProcessor(VipActivity.this, base64, null, this);
        billingProcessor.initialize();

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billingReady) {
                    billingProcessor.subscribe(VipActivity.this, getString(R.string.ID_SUBSCRIPTION));
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to initiate purchase", Toast.LENGTH_SHORT).show();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null-checked because billing is created late in onCreate; the connection is released
        // before the activity is destroyed.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            // Until closeButtonShown is true, back does nothing at all.
            if (closeButtonShown) {
                if (exitAfterAd) {
                    // Tries the static SplashActivity interstitial first; the Unity Ads placement
                    // INTER_UNI is shown only when nothing was shown and Unity is initialised and
                    // ready.
                    if (!SplashActivity.showInterstitial()) {
                        if (UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI))) {
                            UnityAds.show(VipActivity.this, getString(R.string.INTER_UNI));
                        }
                    }
                    finish();
                } else {
                    try {
                        // On this path, leaving opens MainActivity behind a progress dialog, then
                        // makes the same ad attempt as the branch above.
                        loadingDialog = new ProgressDialog(this);
                        loadingDialog.setIcon(R.drawable.ic_splash);
                        loadingDialog.setTitle("Loading data...");
                        loadingDialog.setMessage("Please wait");
                        loadingDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    if (!SplashActivity.showInterstitial()) {
                        if (UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI))) {
                            UnityAds.show(VipActivity.this, getString(R.string.INTER_UNI));
                        }
                    }
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
