/*
 * Runs the app screen by screen on Robolectric, as the class comment describes. Each step draws
 * the current activity to a PNG, lets the main looper run for four seconds, starts any
 * MusicService the app asked for, then opens the next activity the app asked for. The walk ends
 * once no activity is asked for, an implicit intent is asked for, or twenty steps have passed.
 */
package com.pelririx.musicplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;

import com.pelririx.musicplayer.activity.MusicService;
import com.pelririx.musicplayer.activity.SplashActivity;
import com.pelririx.musicplayer.host.EqualizerStandIn;
import com.pelririx.musicplayer.host.MediaEngineStandIn;
import com.pelririx.musicplayer.host.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host, Robolectric: the launcher activity under the app's Application, then
 * each activity or service the app asks for, in turn, as Android would. Each screen's name is
 * printed and its picture written to target/screens/. Not part of the test run; the README's start
 * command runs it. Options (system properties): music (the folder the MediaStore serves),
 * grant (true: the permissions are granted), offline (true: no network).
 */
@Config(shadows = EqualizerStandIn.class)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The folder defaults to "music" relative to the working directory when the property is
        // unset.
        MediaStoreStandIn.install(new File(System.getProperty("music", "music")));
        MediaEngineStandIn.install();
        if (Boolean.getBoolean("grant")) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        }
        if (Boolean.getBoolean("offline")) {
            // Clearing the active network info leaves the app with no connection to report.
            shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        File screens = new File("target/screens");
        screens.mkdirs();
        ShadowApplication host = shadowOf(app);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int shown = 0;
        // The cap of 20 stops a screen that keeps reopening itself from running forever.
        for (int step = 0; step < 20 && activity != null; step++) {
            shown = show(activity, screens, shown);
            // Four seconds lets timed work, such as delayed moves off a splash screen, come due
            // before the queue is read.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            Intent service;
            boolean played = false;
            // Drains every queued service intent. Those for any other service are dropped without
            // being started.
            while ((service = host.getNextStartedService()) != null) {
                if (service.getComponent() != null && service.getComponent().getClassName().equals(MusicService.class.getName())) {
                    System.out.println("service: MusicService");
                    Robolectric.buildService(MusicService.class, service).create().startCommand(0, 1);
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    played = true;
                }
            }
            // The screen is drawn a second time only when playback started, so the file list shows
            // it before and after.
            if (played) {
                shown = show(activity, screens, shown);
            }
            // Only one activity is taken each step; the earlier activity is left as it is and not
            // destroyed.
            Intent next = host.getNextStartedActivity();
            activity = null;
            if (next != null) {
                ComponentName component = next.getComponent();
                System.out.println("asked for: " + (component == null ? next : component.getShortClassName()));
                if (component != null) {
                    // An implicit intent has no component and leaves activity null, which ends the
                    // loop.
                    Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(type, next).setup().get();
                }
            }
        }
    }

    public static int show(Activity activity, File screens, int shown) throws Exception {
        ShadowLooper.idleMainLooper();
        View view = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero size, so an unmeasured window still gives a 1×1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, shown 0 and SplashActivity give "01-SplashActivity.png"; the two-digit
        // counter keeps the files in step order.
        File file = new File(screens, String.format("%02d-%s.png", shown + 1, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file);
        return shown + 1;
    }
}
