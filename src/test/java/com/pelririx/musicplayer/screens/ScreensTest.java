/*
 * Robolectric tests that drive each screen of the music player and check what it leaves behind:
 * preferences, dialogs, toasts and the next activity started. Each test builds its screen with
 * buildActivity(...).setup(), which resumes it, and runs queued or delayed work with idle or
 * idleFor before checking. Screens share state through the app's preferences, so a test writes
 * them before building the screen that reads them. nextActivity takes the class expected to start
 * next and returns its Intent.
 */
package com.pelririx.musicplayer.screens;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.PrefsHelper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pelririx.musicplayer.AppTestBase;
import com.pelririx.musicplayer.EnableMultiDex;
import com.pelririx.musicplayer.R;
import com.pelririx.musicplayer.activity.CustomSettingActivity;
import com.pelririx.musicplayer.activity.MainActivity;
import com.pelririx.musicplayer.activity.PermissionActivity;
import com.pelririx.musicplayer.activity.RulePrivacyActivity;
import com.pelririx.musicplayer.activity.SplashActivity;
import com.pelririx.musicplayer.activity.VipActivity;
import com.pelririx.musicplayer.activity.discovery.DiscoveryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestBase {
    /**
     * Order matters: result arrays such as {-1, 0} line up with it by index, so -1 (denied) is
     * WRITE_EXTERNAL_STORAGE and 0 (granted) is RECORD_AUDIO.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    public int starIcon(DiscoveryActivity screen, int id) {
        return shadowOf(((android.widget.ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void appStartStoresTheRemoteConfigValues() {
        idle();
        // Start-up must already have stored 100 and the text false; the 0 and empty-string
        // defaults would show that nothing was written.
        assertEquals(100, prefs().getInt("dfgdfdgddbncvb", 0));
        assertEquals("false", prefs().getString("gdfgdggdg", ""));
        FirebaseRemoteConfig.putServerValue("config_gg_adx", "30");
        FirebaseRemoteConfig.putServerValue("config_moregame", "[{\"name\":\"G\"}]");
        ((EnableMultiDex) app).onCreate();
        idle();
        // The text 30 comes back as the int 30, and the JSON is stored unchanged under gdfgdggdg,
        // which DiscoveryActivity reads.
        assertEquals(30, PrefsHelper.getAdMobChance(app));
        assertEquals("[{\"name\":\"G\"}]", prefs().getString("gdfgdggdg", ""));
    }

    /**
     * Helper, not a test: each call is one launch, which must show the version label, fill one of
     * the two static interstitial fields and be finishing 3000 ms later. Callers follow it with
     * nextActivity.
     */
    public SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.tv3)).getText().toString());
        assertTrue(SplashActivity.interstitialAd != null || SplashActivity.publisherInterstitialAd != null);
        idleFor(3000);
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void splashLeadsToPermissionsVipOrMain() {
        splash();
        nextActivity(PermissionActivity.class);
        // Granting both permissions turns the next launch to VipActivity, and removing the active
        // network then turns it to MainActivity.
        shadowOf(app).grantPermissions(PERMISSIONS);
        splash();
        nextActivity(VipActivity.class);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        splash();
        nextActivity(MainActivity.class);
    }

    @Test
    public void permissionScreenCountsAsksAndStartsOnlyWhenGranted() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The number counts the PERMISSIONS still missing: 2 here, 1 once RECORD_AUDIO is granted,
        // and GONE once both are.
        assertEquals("2", screen.normalNumberButton.getText().toString());
        screen.startButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertEquals("Please click button SET to grant permission", ShadowToast.getTextOfLatestToast());

        screen.setButton1.performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        // RECORD_AUDIO is granted on the app as well as in the results, so the screen sees it as
        // granted whichever it reads.
        shadowOf(app).grantPermissions(PERMISSIONS[1]);
        // A denial while the rationale flag is true can be asked again: the permisstion toast
        // shows and the count drops to 1.
        screen.onRequestPermissionsResult(127, PERMISSIONS, new int[]{-1, 0});
        assertEquals(app.getString(R.string.permisstion), ShadowToast.getTextOfLatestToast());
        assertEquals("1", screen.normalNumberButton.getText().toString());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], false);
        // With the flag false, the same denial means Android will not ask again; the dialog's
        // negative button must open an Intent whose data is this app's package: Uri.
        screen.onRequestPermissionsResult(127, PERMISSIONS, new int[]{-1, 0});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("package:" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        shadowOf(app).grantPermissions(PERMISSIONS);
        // With both granted, the counter is hidden, and Start goes to MainActivity and finishes
        // this screen.
        screen.onRequestPermissionsResult(127, PERMISSIONS, new int[]{0, 0});
        assertEquals(View.GONE, screen.normalNumberButton.getVisibility());
        screen.startButton.performClick();
        nextActivity(MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void vipBuysNothingWithoutAStoreAndClosesAfterTwoSeconds() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        idle();
        // Billing reports ready after idle, yet the purchase must store nothing: gdfgdgfgdfg and
        // the rate-prompt flag both stay false.
        assertTrue(vip.billingReady);
        vip.buyButton.performClick();
        assertFalse(prefs().getBoolean("gdfgdgfgdfg", false));
        assertFalse(PrefsHelper.isRatePromptDismissed(app));
        // Close starts INVISIBLE and back does not finish the screen; only after 2000 ms of looper
        // time does close lead to MainActivity.
        assertEquals(View.INVISIBLE, vip.closeButton.getVisibility());
        vip.onBackPressed();
        assertFalse(vip.isFinishing());
        idleFor(2000);
        vip.closeButton.performClick();
        nextActivity(MainActivity.class);
        assertTrue(vip.isFinishing());

        // With extra id true, as DiscoveryActivity's upgrade link sends it, close only finishes
        // and starts no activity.
        Intent fromMain = new Intent(app, VipActivity.class).putExtra("id", true);
        vip = Robolectric.buildActivity(VipActivity.class, fromMain).setup().get();
        idleFor(2000);
        vip.closeButton.performClick();
        assertTrue(vip.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void settingsShowAndStoreTheSwitchesThatTheServiceFollows() {
        // bcvbgdgdfg backs pauseSwitch and jghjfgdvvfrh backs reminderSwitch, as the later checks
        // show; resumeSwitch, with nothing stored, starts checked.
        prefs().edit().putBoolean("bcvbgdgdfg", false).putBoolean("jghjfgdvvfrh", false).commit();
        CustomSettingActivity settings = Robolectric.buildActivity(CustomSettingActivity.class).setup().get();
        assertFalse(settings.pauseSwitch.isChecked());
        assertFalse(settings.reminderSwitch.isChecked());
        assertTrue(settings.resumeSwitch.isChecked());
        settings.pauseSwitch.setChecked(true);
        settings.resumeSwitch.setChecked(false);
        settings.pauseCallSwitch.setChecked(false);
        settings.resumeCallSwitch.setChecked(false);
        settings.reminderSwitch.setChecked(true);
        settings.notificationSwitch.setChecked(false);
        // Each setChecked writes through at once, with no save step; reading with a default of
        // true makes each false result prove a write.
        assertTrue(prefs().getBoolean("bcvbgdgdfg", false));
        assertFalse(prefs().getBoolean("cbcvbdcvrh", true));
        assertFalse(PrefsHelper.isPauseOnCallEnabled(app));
        assertFalse(prefs().getBoolean("cbcbfrehshs", true));
        assertTrue(prefs().getBoolean("jghjfgdvvfrh", false));
        assertFalse(PrefsHelper.isNotificationEnabled(app));

        // startMain then plays music under these settings; with notifications off, the service
        // posts no foreground notification.
        startMain();
        assertTrue(com.pelririx.musicplayer.activity.MusicService.mediaPlayer.isPlaying());
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void discoveryShowsTheStoredGamesLinksAndStars() {
        DiscoveryActivity screen = Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
        assertEquals(View.GONE, screen.moreGameLayout.getVisibility());
        prefs().edit().putString("gdfgdggdg", "[]").commit();
        assertEquals(View.GONE, Robolectric.buildActivity(DiscoveryActivity.class).setup().get().moreGameLayout.getVisibility());

        // One game is live and one is not, yet both must become grid items, so isLive does not
        // filter the list.
        prefs().edit().putString("gdfgdggdg", "[{\"name\":\"Chess\",\"pathImage\":\"\",\"packageName\":\"org.chess\",\"stateInstall\":\"\",\"isLive\":true},"
                + "{\"name\":\"Go\",\"pathImage\":\"\",\"packageName\":\"org.go\",\"stateInstall\":\"\",\"isLive\":false}]").commit();
        screen = Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        assertEquals(View.VISIBLE, screen.moreGameLayout.getVisibility());
        RecyclerView grid = screen.moreGameList;
        assertEquals(2, grid.getAdapter().getItemCount());
        View go = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Go", ((TextView) go.findViewById(R.id.tvNameItemGame)).getText().toString());
        go.performClick();
        assertEquals("market://details?id=org.go", shadowOf(app).getNextStartedActivity().getDataString());
        screen.hideMoreGameText.performClick();
        assertEquals(View.GONE, grid.getVisibility());
        screen.moreGameText.performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());

        screen.upgradeNowText.performClick();
        assertTrue(nextActivity(VipActivity.class).getBooleanExtra("id", false));
        screen.star4Image.performClick();
        // Star 4 stores rate state 4, lights star 4 but not star 5, and opens this app's store
        // page.
        assertEquals(4, PrefsHelper.getRateState(app));
        assertEquals(R.drawable.ic_star_selected, starIcon(screen, R.id.imgStarLight4Rate));
        assertEquals(R.drawable.ic_star_un_choice, starIcon(screen, R.id.imgStarLight5Rate));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        screen.star2Image.performClick();
        assertEquals(R.drawable.ic_star_un_choice, starIcon(screen, R.id.imgStarLight3Rate));
        // Star 2 leaves star 3 unlit and, unlike star 4, starts a SENDTO or chooser action.
        assertTrue(shadowOf(app).getNextStartedActivity().getAction().matches(Intent.ACTION_SENDTO + "|" + Intent.ACTION_CHOOSER));
    }

    @Test
    public void privacyShowsThePolicyPage() {
        RulePrivacyActivity privacy = Robolectric.buildActivity(RulePrivacyActivity.class).setup().get();
        WebView page = privacy.findViewById(R.id.webView);
        assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }
}
