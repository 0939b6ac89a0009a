/*
 * Drives MainActivity's screen through the activity that startMain() leaves in main: the
 * navigation drawer and its items, toolbar buttons, volume panel, visualizer switching, daily and
 * gift gems, the exit dialog, the rating flow, ad consent and billing. State is shared through
 * PrefsHelper preferences, the ConsentInformation singleton, MainActivity's static interstitialAd
 * and AdStandIn's static fields, so cases that build a second activity reset that state first.
 * Started activities are read back through nextActivity() or the shadow application's queue, after
 * clock time is let pass with idle() or idleFor().
 */
package com.pelririx.musicplayer.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import app.helper.PrefsHelper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.pelririx.musicplayer.AppTestBase;
import com.pelririx.musicplayer.R;
import com.pelririx.musicplayer.activity.CustomSettingActivity;
import com.pelririx.musicplayer.activity.MainActivity;
import com.pelririx.musicplayer.activity.RulePrivacyActivity;
import com.pelririx.musicplayer.activity.StarActivity;
import com.pelririx.musicplayer.activity.VipActivity;
import com.pelririx.musicplayer.activity.discovery.DiscoveryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ads.AdStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * Looks the drawer up on every call, so it still works after main is replaced.
     */
    public DrawerLayout drawer() {
        return main.findViewById(R.id.drawer_layout);
    }

    /** Lets the drawer's slide run, as drawing frames would. */
    public void settle() {
        // Fifty steps of 20 ms give the slide one second of clock time, and computeScroll moves it
        // on at each step.
        for (int i = 0; i < 50; i++) {
            idleFor(20);
            drawer().computeScroll();
        }
    }

    /**
     * Fires the navigation view's item handler as a tap would, then waits a second so the drawer
     * closes and any delayed start has happened.
     */
    public void pick(int item) {
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        idleFor(1000);
    }

    /**
     * The gem total is read through PrefsHelper.getPlayCount.
     */
    public int gems() {
        return PrefsHelper.getPlayCount(app);
    }

    @Test
    public void drawerOpensFromTheMenuIconAndEachItemDoesItsJob() {
        startMain();
        shadowOf(app).clearNextStartedActivities();
        ImageButton menu = null;
        // The toolbar's navigation icon is an ImageButton child; if there were more than one, the
        // loop would keep the last.
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            if (main.toolbar.getChildAt(i) instanceof ImageButton) {
                menu = (ImageButton) main.toolbar.getChildAt(i);
            }
        }
        menu.performClick();
        settle();
        assertTrue(drawer().isDrawerOpen(Gravity.START));
        // Back first closes an open drawer, and doesn't show the exit dialog in that case.
        main.onBackPressed();
        settle();
        assertFalse(drawer().isDrawerOpen(Gravity.START));
        assertEquals(View.GONE, main.exitDialogLayout.getVisibility());

        // An entry from the drawer passes close_app 2, which the rating screen treats as keeping
        // the app open.
        pick(R.id.nav_rate_us);
        assertEquals(2, nextActivity(StarActivity.class).getIntExtra("close_app", 0));
        pick(R.id.nav_setting);
        nextActivity(CustomSettingActivity.class);
        pick(R.id.nav_feedback);
        // Feedback is either a direct SENDTO or a chooser, depending on whether a mail app is
        // installed.
        assertTrue(shadowOf(app).getNextStartedActivity().getAction().matches(Intent.ACTION_SENDTO + "|" + Intent.ACTION_CHOOSER));
        pick(R.id.nav_policy);
        nextActivity(RulePrivacyActivity.class);
        pick(R.id.nav_share);
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text ends with the package name, as a store link does.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));
        pick(R.id.nav_moregame);
        nextActivity(DiscoveryActivity.class);
        pick(R.id.nav_vip);
        assertTrue(nextActivity(VipActivity.class).getBooleanExtra("id", false));
        // Remove-ads leaves the rate-prompt flag unset and closes the drawer.
        pick(R.id.nav_RemoveAds);
        assertFalse(PrefsHelper.isRatePromptDismissed(app));
        assertFalse(drawer().isDrawerOpen(Gravity.START));
    }

    @Test
    public void vipRemoveAdsVolumeGiftAndMoreGamesButtons() {
        startMain();
        shadowOf(app).clearNextStartedActivities();
        main.vipButton.performClick();
        assertTrue(nextActivity(VipActivity.class).getBooleanExtra("id", false));
        main.moreGamesButton.performClick();
        nextActivity(DiscoveryActivity.class);
        // Forces the not-ready path, so the tap shows a toast instead of starting a purchase.
        main.billingReady = false;
        main.removeAdsButton.performClick();
        assertEquals(app.getString(R.string.billing_not_initialized), ShadowToast.getTextOfLatestToast());

        // The volume button shows or hides the volume panel and does the opposite to the option
        // frame; a second click restores both.
        int shown = main.volumeControlLayout.getVisibility();
        main.volumeControlButton.performClick();
        assertNotEquals(shown, main.volumeControlLayout.getVisibility());
        assertEquals(View.GONE, main.optionFrameLayout.getVisibility());
        main.volumeControlButton.performClick();
        assertEquals(shown, main.volumeControlLayout.getVisibility());
        assertEquals(View.VISIBLE, main.optionFrameLayout.getVisibility());

        AudioManager audio = app.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The seek bar's 0 to 100 is scaled to the stream range by integer math: 40 with a maximum
        // of 15 sets volume 6.
        main.volumeSeekBar.setProgress(40);
        assertEquals(40 * max / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        // The volume-changed broadcast makes the activity read the stream again, so a stream at
        // its maximum shows as 100.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle();
        assertEquals(100, main.volumeSeekBar.getProgress());
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        main.giftButton.performClick();
        assertNotNull(((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lnNative));
    }

    @Test
    public void visualizerButtonsSwitchColourAndClose() {
        startMain();
        // These views are listed in visualizerIndex order, and exactly one of them is visible at a
        // time.
        View[] views = {main.circleBarVisualizer, main.barVisualizer, main.lineVisualizer, main.lineBarVisualizer, main.circleVisualizer};
        int index = main.visualizerIndex;
        assertEquals(View.VISIBLE, views[index].getVisibility());
        main.nextVisualizerButton.performClick();
        // Next wraps around modulo 5, and two presses of previous from index+1 land on index-1,
        // written as (index+4)%5.
        assertEquals(View.VISIBLE, views[(index + 1) % 5].getVisibility());
        assertEquals(View.GONE, views[index].getVisibility());
        main.previousVisualizerButton.performClick();
        main.previousVisualizerButton.performClick();
        assertEquals(View.VISIBLE, views[(index + 4) % 5].getVisibility());
        int visible = 0;
        for (View view : views) {
            visible += view.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, visible);
        main.changeColorButton.performClick();
        // Forced visible so the close click runs without waiting for the button to appear on its
        // own.
        main.closeVisualizerButton.setVisibility(View.VISIBLE);
        main.closeVisualizerButton.performClick();
        assertEquals(View.GONE, main.nativeAdLayout.getVisibility());
        assertEquals(View.GONE, main.closeVisualizerButton.getVisibility());
    }

    @Test
    public void dailyGemsComeOnceADayIntoTheDrawerHeader() {
        startMain();
        // The first launch of the day awards one gem, shows it in the drawer header and names it
        // in the reward dialog; a second activity on the same day adds nothing.
        assertEquals(1, gems());
        assertEquals("1", main.gemsText.getText().toString());
        TextView congratulation = main.rewardDialog.findViewById(R.id.tv2);
        assertEquals(app.getString(R.string.congratulation_2, 1), congratulation.getText().toString());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, gems());
        assertEquals("1", again.gemsText.getText().toString());
    }

    /**
     * Taps the gift button and accepts with the negative button, which creates a progress dialog
     * while a rewarded video loads.
     */
    public void acceptGift() {
        main.giftButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(main.progressDialog);
    }

    @Test
    public void giftVideoPaysOneToFiftyGemsOnlyWhenAVideoComes() {
        startMain();
        acceptGift();
        // With no ad fill, the progress dialog closes and the gem count stays at one.
        assertFalse(main.progressDialog.isShowing());
        assertEquals(1, gems());

        // Makes the ad load and reward, so 1 to 50 gems are added to the existing one, for a total
        // of 2 to 51.
        AdStandIn.fill = true;
        AdStandIn.rewardType = "gems";
        AdStandIn.rewardAmount = 1;
        acceptGift();
        assertFalse(main.progressDialog.isShowing());
        assertTrue(gems() >= 2 && gems() <= 51);
        assertEquals(gems() + "", main.gemsText.getText().toString());
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsWork() {
        // With rate state 4 set in advance, the back presses here lead to the exit dialog.
        PrefsHelper.setRateState(app, 4);
        startMain();
        main.onBackPressed();
        // The dialog needs 400 ms of clock time to become visible.
        idleFor(400);
        assertEquals(View.VISIBLE, main.exitDialogLayout.getVisibility());
        main.onBackPressed();
        assertEquals(View.GONE, main.exitDialogLayout.getVisibility());
        main.onBackPressed();
        idleFor(400);
        main.cancelExitText.performClick();
        assertEquals(View.GONE, main.exitDialogLayout.getVisibility());
        main.onBackPressed();
        idleFor(400);
        // Tapping the dimmed layout dismisses the dialog; performClick on yes still runs its
        // listener even though the layout is now gone.
        main.exitDialogLayout.performClick();
        assertEquals(View.GONE, main.exitDialogLayout.getVisibility());
        main.yesExitText.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backMayAskForARatingThatThenClosesTheApp() {
        startMain();
        shadowOf(app).clearNextStartedActivities();
        Intent rating = null;
        // The rating prompt may come on any back press, so press up to 40 times, 400 ms apart, and
        // stop at the first started activity.
        for (int i = 0; i < 40 && rating == null; i++) {
            main.onBackPressed();
            idleFor(400);
            rating = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(rating.getBooleanExtra("isExit", false));
        StarActivity stars = Robolectric.buildActivity(StarActivity.class, rating).setup().get();
        // Two stars store rate state 2, light the first two stars, open feedback, and close both
        // the rating screen and main.
        stars.findViewById(R.id.imgStarLight2Rate).performClick();
        idle();
        assertEquals(2, PrefsHelper.getRateState(app));
        assertEquals(R.drawable.ic_star_selected, shadowOf(stars.stars[1].getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_star_un_choice, shadowOf(stars.stars[2].getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf(app).getNextStartedActivity().getAction().matches(Intent.ACTION_SENDTO + "|" + Intent.ACTION_CHOOSER));
        assertTrue(stars.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingFromTheDrawerOpensTheStorePageAndKeepsTheApp() {
        startMain();
        // Uses close_app 2, as the drawer does, so five stars open the store page for this package
        // while main keeps running.
        Intent intent = new Intent(app, StarActivity.class).putExtra("close_app", 2);
        StarActivity stars = Robolectric.buildActivity(StarActivity.class, intent).setup().get();
        shadowOf(app).clearNextStartedActivities();
        stars.findViewById(R.id.imgStarLight5Rate).performClick();
        idle();
        assertEquals(5, PrefsHelper.getRateState(app));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(main.isFinishing());
    }

    /**
     * Consent shows as a platform AlertDialog list, so the choice is clicked by item position.
     */
    public void answerConsent(int choice) {
        android.app.AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(form).clickOnItem(choice);
        idle();
    }

    @Test
    public void consentAnswerPicksTheAdsOrStartsTheAdFreePurchase() {
        startMain();
        // Item 0 chooses personalized ads, item 1 non-personalized ads, and item 2 the ad-free
        // purchase.
        answerConsent(0);
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertNotNull(MainActivity.interstitialAd);

        // Clears the static ad and the stored consent, so the next MainActivity asks again and the
        // new assertions see only its work.
        MainActivity.interstitialAd = null;
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.UNKNOWN);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        answerConsent(1);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertNotNull(MainActivity.interstitialAd);

        MainActivity.interstitialAd = null;
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.UNKNOWN);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Billing is made not ready, so the ad-free choice shows a toast and loads no
        // interstitial.
        main.billingReady = false;
        answerConsent(2);
        assertNull(MainActivity.interstitialAd);
        assertEquals(app.getString(R.string.billing_not_initialized), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billingEnablesRemoveAdsAndPurchasesFollowTheStore() {
        startMain();
        // Billing is ready once start-up finishes; a remove-ads purchase thanks the user and
        // clears the rate-prompt flag set just before.
        assertTrue(main.billingReady);
        PrefsHelper.setRatePromptDismissed(app, true);
        main.onProductPurchased(app.getString(R.string.ID_REMOVE_ADS), null);
        assertEquals(app.getString(R.string.thank_you_purchased), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.isRatePromptDismissed(app));
    }
}
