/*
 * Exercises the MediaUtils helpers against Robolectric shadows: setting a ringtone, sharing an
 * audio file, sending feedback mail, opening store pages, and the time, percent, date and network
 * helpers. Each case drives a helper with an Activity from activity(), then checks what it leaves
 * behind: a toast, a dialog, a stored ringtone URI, or the intent it started, which started()
 * takes from the shadow application's queue of started activities. The app, the music folder and
 * idle() come from AppTestBase.
 */
package com.pelririx.musicplayer.helper;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import app.helper.MediaUtils;

import com.pelririx.musicplayer.AppTestBase;
import com.pelririx.musicplayer.R;
import com.pelririx.musicplayer.activity.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MediaUtilsTest extends AppTestBase {

    /**
     * Removes and returns the oldest intent still queued, so each call moves on to the next start;
     * Robolectric returns null once the queue is empty.
     */
    public Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Builds a new, fully set-up PermissionActivity on every call, so MediaUtils has a live
     * Activity on which to show toasts and dialogs.
     */
    public Activity activity() {
        return Robolectric.buildActivity(PermissionActivity.class).setup().get();
    }

    @Test
    public void ringtoneIsSetWithTheWriteSettingsGrantElseSettingsAreOffered() throws Exception {
        Activity activity = activity();
        String path = new File(music, "Alpha.mp3").getPath();
        MediaUtils.setRingtone(activity, path);
        // Reads the default ringtone back from system settings, which proves the helper really
        // wrote it and didn't only show the success toast.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertEquals(app.getString(R.string.app_success), ShadowToast.getTextOfLatestToast());
        assertEquals("media", ringtone.getAuthority());

        // Denies OP_WRITE_SETTINGS for this app's uid, so the second call has to offer the
        // settings screen instead of writing the ringtone.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MediaUtils.setRingtone(activity, new File(music, "Beta.mp3").getPath());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this dialog the negative button is the one that leads to the manage-write-settings
        // screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the click's queued work run before the started intent is read.
        idle();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started().getAction());
        // The ringtone still points at the first file, so a denied grant leaves the setting
        // untouched.
        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void sharesAudioThroughTheFileProvider() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Delta.mp3");
        // Creates the external storage folder in the sandbox; an empty file is enough, because
        // only its path goes into the shared URI.
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        MediaUtils.shareAudioFile(activity(), file.getPath());
        // The started intent wraps the real send intent in EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(app.getString(R.string.file_provider), stream.getAuthority());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void feedbackUsesMailtoOnlyWhenAnAppTakesIt() {
        Activity activity = activity();
        // No activity handles mailto yet, so the helper falls back to a chooser around a send
        // intent that carries the address.
        MediaUtils.sendFeedback(activity);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{app.getString(R.string.EMAIL_DEVELOPER)}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Registers an activity whose SENDTO filter takes mailto, so the next call resolves and
        // uses the direct mail path.
        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Mail");
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mailApp, mail);
        MediaUtils.sendFeedback(activity);
        Intent sendTo = started();
        assertEquals(Intent.ACTION_SENDTO, sendTo.getAction());
        // The address is URI-encoded and the subject follows as a query parameter.
        assertTrue(sendTo.getDataString().startsWith("mailto:" + Uri.encode(app.getString(R.string.EMAIL_DEVELOPER)) + "?subject="));
    }

    @Test
    public void storePagesUseMarketElseTheWeb() {
        Activity activity = activity();
        // A full URL is passed through unchanged, a bare package id becomes a market details URI,
        // and a developer name becomes a market pub: search.
        MediaUtils.openStorePage(activity, "https://example.com/app");
        assertEquals("https://example.com/app", started().getDataString());
        MediaUtils.openStorePage(activity, "org.app");
        assertEquals("market://details?id=org.app", started().getDataString());
        MediaUtils.openDeveloperPage(activity, "Dev");
        assertEquals("market://search?q=pub:Dev", started().getDataString());

        // From here on, starting an intent that nothing resolves throws, so the market URI fails
        // and the helper must retry with the web store URL that the fake browser handles.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.app"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "web.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        MediaUtils.openStorePage(activity, "org.app");
        assertEquals(web.getDataString(), started().getDataString());
    }

    @Test
    public void timesPercentsDateAndNetwork() {
        // 3725000 ms is 3725 s, or 1 h 2 min 5 s, which gives "1:2:05": only the seconds are
        // zero-padded, and 65000 ms gives "1:05".
        assertEquals("1:2:05", MediaUtils.formatDuration(3725000));
        assertEquals("1:05", MediaUtils.formatDuration(65000));
        // 90500 of 180000 is 50.3 %, truncated to 50, but 500 of 900 ms gives 0 rather than 55, so
        // the percent is not taken from raw milliseconds.
        assertEquals(50, MediaUtils.calculatePercent(90500, 180000));
        assertEquals(0, MediaUtils.calculatePercent(500, 900));
        // Half of 181999 ms comes out at a whole second, 90000 rather than 90999, which matches 50
        // % of 181 whole seconds.
        assertEquals(90000, MediaUtils.percentToDuration(50, 181999));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), MediaUtils.getCurrentDate(app));
        assertTrue(MediaUtils.isNetworkConnected(app));
        // With no active network info, the helper reports no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(MediaUtils.isNetworkConnected(app));
    }
}
