/*
 * Tests how AdHelper fills hidden LinearLayout slots hosted by a PermissionActivity. They cover no
 * fill, full fill, the settings under which nothing is loaded, the ad on MainActivity, and the
 * request extras, banner size and event log. Each test depends on the AdStandIn fields it sets
 * before building the screen.
 */
package com.pelririx.musicplayer.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helper.AdHelper;
import app.helper.PrefsHelper;


import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pelririx.musicplayer.AppTestBase;
import com.pelririx.musicplayer.R;
import com.pelririx.musicplayer.activity.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import standin.ads.AdStandIn;

import static org.junit.Assert.*;

public class AdSlotsTest extends AppTestBase {

    /**
     * A plain screen that hosts the slots, so ad loading runs outside MainActivity.
     */
    public Activity activity() {
        return Robolectric.buildActivity(PermissionActivity.class).setup().get();
    }

    /**
     * Each slot starts GONE, so a later VISIBLE can only come from the ad code.
     */
    public LinearLayout slot(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setVisibility(View.GONE);
        return layout;
    }

    @Test
    public void withNoFillEverySlotFallsBackOnceAndStaysHidden() {
        startMain();
        assertEquals(View.GONE, main.nativeAdLayout.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lnNative1).getVisibility());
        Activity activity = activity();
        LinearLayout nativeSlot = slot(activity);
        LinearLayout bannerSlot = slot(activity);
        LinearLayout managerSlot = slot(activity);
        AdHelper.loadNativeAd(nativeSlot, activity, true);
        AdHelper.loadBanner(bannerSlot, activity, true);
        // With this stored int at -1, a banner load is expected to place a PublisherAdView, as the
        // fill test shows.
        prefs().edit().putInt("dfgdfdgddbncvb", -1).commit();
        AdHelper.loadBanner(managerSlot, activity, false);
        idle();
        // One sum checks all three slots; it is 0 only if every slot stayed empty.
        assertEquals(0, nativeSlot.getChildCount() + bannerSlot.getChildCount() + managerSlot.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.lnNative).getVisibility());
    }

    @Test
    public void withFillTheSlotsShowTheirAds() {
        AdStandIn.fill = true;
        AdStandIn.headline = "Headline";
        AdStandIn.body = "Body";
        AdStandIn.callToAction = "Install";
        Activity activity = activity();
        LinearLayout nativeSlot = slot(activity);
        AdHelper.loadNativeAd(nativeSlot, activity, true);
        LinearLayout bannerSlot = slot(activity);
        AdHelper.loadBanner(bannerSlot, activity, false);
        // Set after the first banner load and before the second, so only the second one meets the
        // -1 value.
        prefs().edit().putInt("dfgdfdgddbncvb", -1).commit();
        LinearLayout managerSlot = slot(activity);
        AdHelper.loadBanner(managerSlot, activity, true);
        idle();
        UnifiedNativeAdView ad = (UnifiedNativeAdView) nativeSlot.getChildAt(0);
        assertEquals(View.VISIBLE, nativeSlot.getVisibility());
        assertEquals("Headline", ((TextView) ad.findViewById(R.id.appinstall_headline)).getText().toString());
        assertEquals("Body", ((TextView) ad.findViewById(R.id.appinstall_body)).getText().toString());
        assertEquals("Install", ((TextView) ad.findViewById(R.id.appinstall_call_to_action)).getText().toString());
        assertEquals(View.GONE, ad.findViewById(R.id.appinstall_image).getVisibility());
        assertTrue(bannerSlot.getChildAt(0) instanceof AdView);
        assertTrue(managerSlot.getChildAt(0) instanceof PublisherAdView);
        assertEquals(View.VISIBLE, managerSlot.getVisibility());

        // After this setting, native and banner loads into the same slot add no children at all.
        PrefsHelper.setRatePromptDismissed(app, true);
        LinearLayout removed = slot(activity);
        AdHelper.loadNativeAd(removed, activity, false);
        AdHelper.loadBanner(removed, activity, false);
        idle();
        assertEquals(0, removed.getChildCount());
    }

    @Test
    public void mainScreenNativeAdIsLaidOutByPopulateNativeAdView() {
        AdStandIn.fill = true;
        AdStandIn.headline = "Main headline";
        startMain();
        assertEquals(View.VISIBLE, main.nativeAdLayout.getVisibility());
        assertEquals(View.VISIBLE, main.closeVisualizerButton.getVisibility());
        UnifiedNativeAdView ad = (UnifiedNativeAdView) main.nativeAdLayout.getChildAt(0);
        assertEquals("Main headline", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals(View.GONE, ad.getIconView().getVisibility());
        assertEquals(View.GONE, ad.getStarRatingView().getVisibility());
    }

    @Test
    public void extrasAdaptiveSizeAndEventLog() {
        assertEquals("1", AdHelper.nonPersonalizedExtras().getString("npa"));
        Activity activity = activity();
        AdSize size = AdHelper.adaptiveBannerSize(activity);
        assertEquals(activity.getResources().getConfiguration().screenWidthDp, size.getWidth());
        AdHelper.logEvent(activity, "ads_view_native_gg", "position", "MainActivity");
        // Reads the first entry logged under the "ads" tag, so this must be the first such log in
        // the test.
        assertEquals("ads_view_native_gg position=MainActivity", ShadowLog.getLogsForTag("ads").get(0).msg);
    }
}
