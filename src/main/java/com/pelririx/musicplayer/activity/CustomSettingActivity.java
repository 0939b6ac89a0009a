/*
 * Settings screen with six switches. onCreate reads each switch's saved state from a private
 * shared-preferences file, either directly or through PrefsHelper for two of them. Only after that
 * does it attach one toggle listener per switch, so restoring the saved state does not run those
 * listeners. Leaving the screen, by the back key or the toolbar's up arrow, finishes it and then
 * tries to show an interstitial ad.
 */
package com.pelririx.musicplayer.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import app.helper.AdHelper;

import app.player.core.ui.NotificationToggleListener;
import app.player.core.ui.PauseCallToggleListener;
import app.player.core.ui.PauseToggleListener;
import app.player.core.ui.ReminderToggleListener;
import app.player.core.ui.ResumeCallToggleListener;
import app.player.core.ui.ResumeToggleListener;

import app.helper.MediaUtils;
import app.helper.PrefsHelper;

import com.pelririx.musicplayer.R;
import com.unity3d.ads.UnityAds;

public class CustomSettingActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public SwitchCompat pauseSwitch;
    public SwitchCompat resumeSwitch;
    public SwitchCompat notificationSwitch;
    public SwitchCompat pauseCallSwitch;
    public SwitchCompat resumeCallSwitch;
    public SwitchCompat reminderSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_activity_settings);
        MediaUtils.setStatusBarColor(this, R.color.status_bar);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                // From API 27 the screen may appear above the lock screen; the version check is
                // needed because the method does not exist on older releases.
                setShowWhenLocked(true);
            }
        }catch (Exception e){e.printStackTrace();}
        try {
            LinearLayout nativeAdLayout = (LinearLayout) findViewById(R.id.lnNative);
            // Ad loading sits in its own try block, so a missing layout or an ad failure does not
            // stop the toolbar and switches from being set up.
            AdHelper.loadNativeAd(nativeAdLayout, this, true);
        }catch (Exception e){
            e.printStackTrace();
        }
        //Setup toolbar
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle(R.string.action_setting);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        resumeSwitch = (SwitchCompat) findViewById(R.id.swResumeSetting);
        pauseSwitch = (SwitchCompat) findViewById(R.id.swPauseSetting);
        resumeCallSwitch = (SwitchCompat) findViewById(R.id.swResumeCallSetting);
        pauseCallSwitch = (SwitchCompat) findViewById(R.id.swPauseCallSetting);
        notificationSwitch = (SwitchCompat) findViewById(R.id.swNotificationSetting);
        reminderSwitch = (SwitchCompat) findViewById(R.id.swReminderSetting);
        // Each key read directly here defaults to true when it has never been written, so on a
        // fresh install these switches start checked.
        if(this.getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE).getBoolean("bcvbgdgdfg",true)){
            pauseSwitch.setChecked(true);
        }else{
            pauseSwitch.setChecked(false);
        }

        if(this.getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE).getBoolean("cbcvbdcvrh",true)){
            resumeSwitch.setChecked(true);
        }else{
            resumeSwitch.setChecked(false);
        }

        // The pause-on-call and notification switches read the same file through PrefsHelper.
        if(PrefsHelper.isPauseOnCallEnabled(this)){
            pauseCallSwitch.setChecked(true);
        }else{
            pauseCallSwitch.setChecked(false);
        }

        if(this.getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE).getBoolean("cbcbfrehshs",true)){
            resumeCallSwitch.setChecked(true);
        }else{
            resumeCallSwitch.setChecked(false);
        }

        if(PrefsHelper.isNotificationEnabled(this)){
            notificationSwitch.setChecked(true);
        }else{
            notificationSwitch.setChecked(false);
        }

        if(this.getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE).getBoolean("jghjfgdvvfrh",true)){
            reminderSwitch.setChecked(true);
        }else{
            reminderSwitch.setChecked(false);
        }

        // Listeners are attached last; attaching them before the setChecked calls above would make
        // restoring the saved state trigger the toggle handlers.
        pauseSwitch.setOnCheckedChangeListener(new PauseToggleListener(this));
        resumeSwitch.setOnCheckedChangeListener(new ResumeToggleListener(this));
        pauseCallSwitch.setOnCheckedChangeListener(new PauseCallToggleListener(this));
        resumeCallSwitch.setOnCheckedChangeListener(new ResumeCallToggleListener(this));
        notificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this));
        reminderSwitch.setOnCheckedChangeListener(new ReminderToggleListener(this));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already finished the activity, so any ad appears over the screen
        // underneath. MainActivity.showInterstitial reports whether it showed an ad. A Unity
        // interstitial is tried only when it did not, and only if the SDK is initialised and the
        // placement is ready.
        boolean adShown = MainActivity.showInterstitial();
        if(!adShown)
        {
            if (UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI)))
                UnityAds.show(CustomSettingActivity.this,getString(R.string.INTER_UNI));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Routing the up arrow through onBackPressed gives it the same ad behaviour as the
                // back key.
                this.onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }



}
