/*
 * Tests EqualizerEffectActivity against MainActivity's shared static effects: opening it on the
 * player's session, band sliders, presets and the saved custom preset, switches, the two strength
 * knobs, and going back through the interstitial. Most tests call startMain first so that a player
 * exists, then open() to build and resume the screen, which keeps the last controller and screen
 * for later checks.
 */
package com.pelririx.musicplayer.equalizer;

import android.media.audiofx.AudioEffect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.database.EqualizerDatabase;
import app.model.EqualizerModel;
import app.wave.effects.RotorView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelririx.musicplayer.AppTestBase;
import com.pelririx.musicplayer.activity.MainActivity;
import com.pelririx.musicplayer.activity.MusicService;
import com.pelririx.musicplayer.activity.wave.EqualizerEffectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.ads.AdStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EqualizerTest extends AppTestBase {
    /**
     * Replaced on every open(), so after a reopen it refers to the new screen only.
     */
    public EqualizerEffectActivity screen;
    public ActivityController<EqualizerEffectActivity> controller;

    public EqualizerEffectActivity open() {
        controller = Robolectric.buildActivity(EqualizerEffectActivity.class).setup();
        screen = controller.get();
        idle();
        return screen;
    }

    /**
     * Maps a 0 to 100 slider value onto the screen's band range. For a range of -1500 to 1500,
     * progress 75 gives 3000 * 75 / 100 - 1500 = 750. Multiplying before dividing keeps the
     * integer rounding to the one last step.
     */
    public int level(int progress) {
        return (screen.maxEQLevel - screen.minEQLevel) * progress / 100 + screen.minEQLevel;
    }

    /** A drag on the knob to the point (x, y), in parts of its size. */
    public void drag(RotorView knob, float x, float y) {
        // Feeds onScroll directly with a press at the knob's top centre and a move to the given
        // point 50 ms later. The zero scroll distances leave the result to depend on the two
        // positions only.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, knob.getWidth() / 2f, 0, 0);
        MotionEvent move = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, knob.getWidth() * x, knob.getHeight() * y, 0);
        knob.onScroll(down, move, 0, 0);
        idle();
    }

    @Test
    public void opensFromTheMainScreenOnThePlayersSession() {
        startMain();
        // Clears the activities queued during startup, so nextActivity sees only the one the
        // equalizer button asked for.
        shadowOf(app).clearNextStartedActivities();
        main.equalizerButton.performClick();
        nextActivity(EqualizerEffectActivity.class);
        open();
        assertNotNull(MainActivity.equalizer);
        assertNotNull(screen.mBassBoost);
        assertNotNull(MainActivity.virtualizer);
        assertTrue(screen.number_Bands > 0);
        // The mode spinner offers 11 entries; the last, index 10, is the one the custom-preset
        // test selects.
        assertEquals(11, screen.spinner_Mode.getAdapter().getCount());
        // Closed and opened again: the effects it made before are released.
        AudioEffect[] before = {MainActivity.equalizer, MainActivity.virtualizer, screen.mBassBoost};
        controller.pause().stop().destroy();
        open();
        for (AudioEffect effect : before) {
            assertThrows(IllegalStateException.class, effect::getEnabled);
        }
        assertTrue(MainActivity.equalizer.getEnabled());
    }

    @Test
    public void withoutAPlayerTheKnobsShowTheStoredPercents() {
        prefs().edit().putInt("jhdffghrt", 60).putInt("jfgjdefjjj", 30).commit();
        open();
        assertNull(MainActivity.equalizer);
        assertNull(screen.mBassBoost);
        assertEquals("60", screen.txtPercentBassBoost.getText().toString());
        assertEquals("30", screen.txtPercentVirtualizer.getText().toString());
    }

    @Test
    public void bandSlidersSetTheLevelsAndShowThem() {
        startMain();
        // Only created, not started or resumed, so the sliders show their values before any preset
        // is applied. The open() that follows builds a separate instance.
        screen = Robolectric.buildActivity(EqualizerEffectActivity.class).create().get();
        for (int band = 0; band < screen.number_Bands; band++) {
            // Read in onCreate, before any preset sets the bands: level 0 shows mid-way.
            assertEquals(50, screen.sliders[band].getProgress());
        }
        open();
        // Moving a slider writes the band level straight away: band 1 gets level(75).
        screen.sliders[1].setProgress(75);
        assertEquals(level(75), MainActivity.equalizer.getBandLevel((short) 1));
        // The opposite direction: a level set directly on the effect shows up on the slider after
        // refreshControls, here as 20.
        MainActivity.equalizer.setBandLevel((short) 2, (short) level(20));
        screen.refreshControls();
        assertEquals(20, screen.sliders[2].getProgress());
    }

    @Test
    public void presetsMoveTheSlidersAndAreRemembered() {
        startMain();
        open();
        screen.spinner_Mode.setSelection(1);
        idle();
        assertEquals(66, screen.sliders[0].getProgress());
        assertEquals(45, screen.sliders[4].getProgress());
        assertEquals(level(66), MainActivity.equalizer.getBandLevel((short) 0));
        screen.spinner_Mode.setSelection(4);
        idle();
        assertEquals(0, MainActivity.equalizer.getBandLevel((short) 0));
        assertEquals(50, screen.sliders[0].getProgress());
        assertEquals(4, prefs().getInt("jdjfgjfyjkdf", -1));
        assertEquals(4, open().spinner_Mode.getSelectedItemPosition());
    }

    @Test
    public void releasingASliderSavesTheCustomPreset() {
        startMain();
        open();
        screen.sliders[0].setProgress(70);
        screen.sliders[4].setProgress(30);
        // Releasing a slider saves all current slider values as the "Custom" entry in the first
        // database row and moves the spinner to index 10.
        screen.onStopTrackingTouch(screen.sliders[0]);
        idle();
        EqualizerModel custom = new EqualizerDatabase(app).getEqualizers().get(0);
        assertEquals("Custom", custom.name);
        assertEquals(70, custom.percent1);
        assertEquals(30, custom.percent5);
        assertEquals(10, screen.spinner_Mode.getSelectedItemPosition());

        // Choosing preset 0 and then index 10 again shows that the custom values, 70 and 30, are
        // read back from storage.
        screen.spinner_Mode.setSelection(0);
        idle();
        assertEquals(60, screen.sliders[0].getProgress());
        screen.spinner_Mode.setSelection(10);
        idle();
        assertEquals(70, screen.sliders[0].getProgress());
        assertEquals(30, screen.sliders[4].getProgress());
    }

    @Test
    public void equalizerSwitchTurnsTheEffectOffAndIsRemembered() {
        startMain();
        open();
        assertTrue(MainActivity.equalizer.getEnabled());
        screen.switchEqualizer.performClick();
        assertFalse(MainActivity.equalizer.getEnabled());
        assertFalse(prefs().getBoolean("hdhdhcdbnc", true));
        assertFalse(open().switchEqualizer.isChecked());
        assertFalse(MainActivity.equalizer.getEnabled());
    }

    @Test
    public void knobsSetTheirStrengthAndSwitchesTurnThemOff() {
        startMain();
        open();
        RotorView knob = screen.knobBassBoostEffect;
        // In a box larger than its images, the knob's centre image sits on the knob.
        knob.measure(View.MeasureSpec.makeMeasureSpec(knob.width + 100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(knob.height + 100, View.MeasureSpec.EXACTLY));
        knob.layout(0, 0, knob.width + 100, knob.height + 100);
        assertEquals(knob.frontView.getLeft(), knob.getChildAt(2).getLeft());
        assertEquals(knob.frontView.getTop(), knob.getChildAt(2).getTop());
        // A drag to the middle of the right edge gives 80 percent; rounded strength is percent ×
        // 10, so 800. The percent is also stored.
        drag(screen.knobBassBoostEffect, 1f, 0.5f);
        assertEquals(800, screen.mBassBoost.getRoundedStrength());
        assertEquals("80", screen.txtPercentBassBoost.getText().toString());
        assertEquals(80, prefs().getInt("jhdffghrt", 0));
        // The point (0.5, 0) is the same top centre where the press starts, and it gives 50
        // percent, or strength 500.
        drag(screen.knobVirtualizerEffect, 0.5f, 0f);
        assertEquals(500, MainActivity.virtualizer.getRoundedStrength());
        assertEquals("50", screen.txtPercentVirtualizer.getText().toString());
        assertEquals(50, prefs().getInt("jfgjdefjjj", 0));

        // Unchecking also marks the knob's state false, and the off setting carries over to a
        // reopened screen.
        screen.switchBassBoost.setChecked(false);
        assertFalse(screen.mBassBoost.getEnabled());
        assertFalse(screen.knobBassBoostEffect.getState());
        screen.switchVirtualizerEffect.setChecked(false);
        assertFalse(MainActivity.virtualizer.getEnabled());
        assertFalse(prefs().getBoolean("fjfgsnrnv", true));
        assertFalse(open().switchBassBoost.isChecked());
    }

    @Test
    public void backReturnsWithTheInterstitial() {
        AdStandIn.fill = true;
        MainActivity.interstitialAd = new InterstitialAd(app);
        MainActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
        idle();
        open().onBackPressed();
        assertTrue(screen.isFinishing());
        assertFalse(MainActivity.interstitialAd.isLoaded());
    }
}
