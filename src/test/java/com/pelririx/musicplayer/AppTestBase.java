/*
 * Shared JUnit setup for Robolectric tests. It clears every static field the app keeps between
 * runs, writes three song files into a per-test temporary folder and installs the media host over
 * them. The helpers then drive the paused main looper, read the app's preferences and take the
 * activity and service intents the app queued, in that order: startMain opens MainActivity,
 * flushes its posted work, then starts the service that screen asked for.
 */
package com.pelririx.musicplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import app.playback.RepeatMode;

import com.pelririx.musicplayer.activity.MainActivity;
import com.pelririx.musicplayer.activity.MusicService;
import com.pelririx.musicplayer.activity.SplashActivity;
import com.pelririx.musicplayer.host.EqualizerStandIn;
import com.pelririx.musicplayer.host.MediaEngineStandIn;
import com.pelririx.musicplayer.host.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.ads.AdStandIn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host for the tests: a phone with three songs (Alpha 30 s, Beta 60 s, Gamma 10 s), no network
 * answers for ads, and the app's static state as at a fresh start.
 */
@Config(shadows = EqualizerStandIn.class)
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so song files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    public Application app;
    public File music;
    public MainActivity main;
    public ServiceController<MusicService> serviceController;
    public MusicService service;

    /**
     * Statics live on across tests that run in the same Robolectric sandbox, so each one is reset
     * here before anything is built. Otherwise a player, playlist, effect or ad from an earlier
     * test would leak into the next.
     */
    @Before
    public void setUpHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs AsyncTask background work on the calling thread, so its results are simply posted
        // to the main looper and the next idle() delivers them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MusicService.serviceRunning = false;
        MusicService.mediaPlayer = null;
        MusicService.playlist = null;
        MusicService.currentIndex = -1;
        MusicService.songChanged = false;
        MusicService.repeatMode = RepeatMode.NORMAL;
        MainActivity.equalizer = null;
        MainActivity.virtualizer = null;
        MainActivity.interstitialAd = null;
        MainActivity.publisherInterstitialAd = null;
        SplashActivity.interstitialAd = null;
        SplashActivity.publisherInterstitialAd = null;
        AdStandIn.reset();
        music = temp.newFolder("music");
        // The sizes come to 16000 bytes per second for the durations in the class comment: 480000
        // is 30 s, 960000 is 60 s and 160000 is 10 s.
        song("Alpha", 480000);
        song("Beta", 960000);
        song("Gamma", 160000);
        MediaStoreStandIn.install(music);
        MediaEngineStandIn.install();
    }

    public File song(String title, int bytes) throws Exception {
        File file = new File(music, title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * With the paused looper, posted work runs only here; this runs everything due now without
     * moving the clock.
     */
    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Advances the main looper's clock by millis and runs the delayed tasks that fall due within
     * that time.
     */
    public static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public SharedPreferences prefs() {
        // The app's own preference file under the name it uses; mode 0 is private.
        return app.getSharedPreferences("sdfgdsfsdf", 0);
    }

    /** The next activity the app asked for, which must be of that type. */
    public Intent nextActivity(Class<? extends Activity> type) {
        // Each call takes one intent off the queue, so a second call sees the next started
        // activity, not the same one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the service the app asked for, as Android would. */
    public MusicService startAskedService() {
        Intent intent;
        // Intents without a component are skipped. If the queue runs out first, the test fails on
        // the null check.
        do {
            intent = shadowOf(app).getNextStartedService();
            assertNotNull("no service started", intent);
        } while (intent.getComponent() == null);
        // Built with the intent the app sent, then created and given one start command (flags 0,
        // start id 1), as the system would.
        serviceController = Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1);
        service = serviceController.get();
        idle();
        return service;
    }

    /** The main screen as the user opens it, playing the random song it hands to the service. */
    public MainActivity startMain() {
        // setup() takes the activity through create, start, resume and visible before the looper
        // is flushed.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        startAskedService();
        return main;
    }
}
