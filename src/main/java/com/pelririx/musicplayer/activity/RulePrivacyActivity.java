/*
 * Shows an HTML page bundled in the app's assets in a WebView, with a native ad. Pressing back
 * finishes the screen and then tries MainActivity's interstitial, falling back to a Unity one.
 */
package com.pelririx.musicplayer.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import app.helper.AdHelper;

import com.pelririx.musicplayer.R;
import com.unity3d.ads.UnityAds;

public class RulePrivacyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_activity_rule);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
            }
        }catch (Exception e){e.printStackTrace();}
        LinearLayout nativeAdLayout = (LinearLayout) findViewById(R.id.lnNative);
        AdHelper.loadNativeAd(nativeAdLayout, this, true);
        try {
            WebView webView = findViewById(R.id.webView);
            webView.loadUrl("file:///android_asset/index.html");
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // As on the settings screen, the Unity interstitial is tried only when MainActivity's did
        // not show and the placement is ready.
        boolean adShown = MainActivity.showInterstitial();
        if(!adShown)
        {
            if (UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI)))
                UnityAds.show(RulePrivacyActivity.this,getString(R.string.INTER_UNI));
        }
    }
}
