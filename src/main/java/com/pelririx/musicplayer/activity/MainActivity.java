/*
 * Drives the player's home screen: it wires the playback controls, the repeat-mode button, the
 * volume slider, five interchangeable audio visualizers, the navigation drawer and an in-layout
 * exit panel, and it runs the screen's advertising and in-app billing. Playback itself lives in
 * MusicService, whose static mediaPlayer, serviceRunning and repeatMode this activity reads and
 * writes. Broadcast receivers registered in onCreate and onResume carry play, stop, visualizer,
 * exit and volume events back into the views, and onDestroy unregisters them. setPersonalizedAds
 * and setNonPersonalizedAds store the consent choice and then call chooseInterstitialAd. The
 * interstitial and native requests made here are skipped once the remove-ads purchase sets
 * PrefsHelper's dismissed flag. On start, a background task picks a random device song and starts
 * MusicService with it if the service is not already running.
 */
package com.pelririx.musicplayer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import app.ui.AdVideoCallbacks;
import app.ui.ConsentFormListener;
import app.ui.ConsentInfoListener;
import app.ui.CancelExitClickListener;
import app.ui.DrawerToggleListener;
import app.ui.ExitConfirmListener;
import app.ui.ExitDialogClickListener;
import app.ui.ExitRateReceiver;
import app.ui.FacebookNativeAdListener;
import app.ui.InitVisualizerReceiver;
import app.ui.PlaySongReceiver;
import app.ui.RemoveAdsClickListener;
import app.ui.RewardTimeoutRunnable;
import app.ui.RewardedAdListener;
import app.ui.StopSongReceiver;
import app.ui.VipClickListener;
import app.ui.VolumeIconClickListener;
import app.helper.AdHelper;
import app.helper.AudioController;
import app.helper.MediaUtils;
import app.helper.PrefsHelper;
import app.model.Song;
import app.playback.RepeatMode;

import com.pelririx.musicplayer.R;
import com.pelririx.musicplayer.activity.discovery.DiscoveryActivity;
import com.pelririx.musicplayer.activity.wave.EqualizerEffectActivity;
import com.chibde.visualizer.BarVisualizer;
import com.chibde.visualizer.CircleBarVisualizer;
import com.chibde.visualizer.CircleVisualizer;
import com.chibde.visualizer.LineBarVisualizer;
import com.chibde.visualizer.LineVisualizer;
import com.facebook.ads.NativeAd;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.material.navigation.NavigationView;
import com.unity3d.ads.UnityAds;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, BillingProcessor.IBillingHandler {
    /**
     * Set false by the play-state receiver when the service reports a paused state; nothing in
     * this class sets it true.
     */
    public boolean playing;
    /**
     * Static audio effect handles shared at class level; this class declares them but never
     * assigns them.
     */
    public static Equalizer equalizer;
    public static Virtualizer virtualizer;
    /**
     * Created and registered in onResume the first time only, and kept until onDestroy; the null
     * check there prevents a second registration on later resumes.
     */
    public BroadcastReceiver stopSongReceiver;
    /**
     * Created and registered on the first updatePlayState call and reused on every later call.
     */
    public BroadcastReceiver playStateReceiver;
    public BroadcastReceiver playSongReceiver;
    public Animation giftAnimation;
    /**
     * Player views are held in static fields, so code can reach them without an instance; every
     * onCreate reassigns them to the views of the newest layout.
     */
    public static ImageView modeButton;
    public ImageView moreGamesButton;
    public static ImageView playButton;
    public static ImageView nextButton;
    public static ImageView preButton;
    public ImageView giftButton;
    public ImageView navGiftButton;
    public static ImageView listMusicButton;
    public static TextView songNameText;
    public static TextView startTimeText;
    public static TextView endTimeText;
    public TextView gemsText;
    public AlertDialog rewardDialog;
    public ConsentForm consentForm;
    public static AppCompatSeekBar progressSeekBar;
    /**
     * Static so that the static showInterstitial can test and show it; initInterstitial replaces
     * it with a fresh instance each time it runs.
     */
    public static InterstitialAd interstitialAd;
    public Song song;
    /**
     * Static for the same reason as interstitialAd; initPublisherInterstitial replaces it on each
     * call.
     */
    public static PublisherInterstitialAd publisherInterstitialAd;
    public Toolbar toolbar;
    public BillingProcessor billingProcessor;
    /**
     * Becomes true only in onBillingInitialized; purchaseRemoveAds refuses to start a purchase
     * until then.
     */
    public boolean billingReady = false;
    public RewardedVideoAd rewardedVideoAd;
    public ProgressDialog progressDialog;
    public BroadcastReceiver exitReceiver;
    public BroadcastReceiver volumeReceiver;

    // option frame and visualizer views
    public LinearLayout optionFrameLayout;
    public ImageView previousVisualizerButton;
    public ImageView nextVisualizerButton;
    public ImageView changeColorButton;
    public ImageView closeVisualizerButton;
    public BroadcastReceiver initVisualizerReceiver;
    /**
     * Index 0 to 4 of the visible visualizer, in the order circle bar, bar, line, line bar, circle
     * that selectVisualizer uses.
     */
    public int visualizerIndex = 0;
    public CircleBarVisualizer circleBarVisualizer;
    public BarVisualizer barVisualizer;
    public LineVisualizer lineVisualizer;
    public LineBarVisualizer lineBarVisualizer;
    public CircleVisualizer circleVisualizer;

    // Native Ads
    public LinearLayout nativeAdLayout;
    public LinearLayout nativeAdLayout2;

    // Exit Dialog
    public LinearLayout exitDialogLayout;
    public TextView yesExitText;
    public TextView cancelExitText;

    // volume control, VIP and remove ads buttons
    public LinearLayout volumeControlLayout;
    public ImageView vipButton;
    public ImageView volumeControlButton;
    public ImageView removeAdsButton;


    // navigation drawer
    public NavigationView navigationView;

    // whether the Google interstitial is preferred
    public boolean preferGoogleAds = true;

    // gems dialog views
    public Button okButton;
    public TextView congratulationText;
    public TextView titleText;

    // volume helper
    public AudioController volumeHelper;
    public AppCompatSeekBar volumeSeekBar;
    public ImageView equalizerButton;
    public AudioManager audioManager;
    /**
     * Never assigned in this class; the play-state receiver messages it only when it is non-null.
     */
    public Handler handler;


    // RepeatMode ordinal, saved under "gfgdf": 0 NORMAL, 1 SHUFFLE, 2 REPEAT_ALL, 3 REPEAT_ONE
    public int playMode = 0;
    /**
     * Music stream volume scaled to 0 to 100, the value written into the volume slider's progress.
     */
    public int volumeLevel = 0;
    /**
     * True while the volume receiver moves the slider, telling the slider listener not to write
     * that value back into AudioManager.
     */
    public boolean volumeUpdating;

    /**
     * Order matters in several places: views must be found before listeners are attached and
     * before updateModeIcon and switchVisualizer touch them, and each receiver registered here is
     * paired with an unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_activity_main);

        MediaUtils.setStatusBarColor(MainActivity.this, R.color.status_bar);

        try {
            // setShowWhenLocked exists from API 27 (O_MR1), so older devices skip it; the try
            // keeps any failure here from stopping the rest of setup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // init billing
        try {
            // The licence key comes from a string resource; if creating or initializing the
            // processor throws, billingReady stays false, which blocks purchaseRemoveAds.
            String key = getString(R.string.BASE64);
            billingProcessor = BillingProcessor.newBillingProcessor(this, key, null, this);
            billingProcessor.initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // request consent status
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // Consent is requested for the single publisher id in resources and the answer arrives
        // later in ConsentInfoListener; onCreate itself never calls chooseInterstitialAd.
        String[] publisherIds = {getString(R.string.ID_PUBLISHER)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoListener(this));


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The stock drawer indicator is turned off and a custom icon is used, so opening the
        // drawer depends on the toolbar navigation listener set below rather than on the toggle's
        // default behavior.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // add the toggle to the drawer listeners
        drawer.addDrawerListener(toggle);
        // turn off the drawer indicator
        toggle.setDrawerIndicatorEnabled(false);

        // toolbar navigation click
        toggle.setToolbarNavigationClickListener(new DrawerToggleListener(this, drawer));

        // custom menu icon
        toggle.setHomeAsUpIndicator(R.drawable.ic_menu_main);
        // sync with the drawer state
        toggle.syncState();

        optionFrameLayout = (LinearLayout) findViewById(R.id.layout_button_option_frame);
        volumeControlLayout = (LinearLayout) findViewById(R.id.layout_volume_control);

        volumeControlButton = (ImageView) findViewById(R.id.imgVolumeControler);
        volumeControlButton.setOnClickListener(new VolumeIconClickListener(MainActivity.this));

        vipButton = (ImageView) findViewById(R.id.imgVipMain);
        removeAdsButton = (ImageView) findViewById(R.id.imgRemoveAdsMain);
        vipButton.setOnClickListener(new VipClickListener(MainActivity.this));
        removeAdsButton.setOnClickListener(new RemoveAdsClickListener(MainActivity.this));


        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The header count is text built from PrefsHelper.getPlayCount; showGemsDialog refreshes
        // this same view after adding gems.
        gemsText = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tvGemsMain);
        gemsText.setText(PrefsHelper.getPlayCount(this) + "");

        listMusicButton = (ImageView) findViewById(R.id.imgListMusicMain);
        modeButton = (ImageView) findViewById(R.id.imgModeMusicMain);
        giftButton = (ImageView) findViewById(R.id.imgGiftMain);
        moreGamesButton = (ImageView) findViewById(R.id.imgMoregameMain);
        navGiftButton = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.imgGiftNav);

        endTimeText = (TextView) findViewById(R.id.tvEndTimeMain);
        startTimeText = (TextView) findViewById(R.id.tvStartTimeMain);
        songNameText = (TextView) findViewById(R.id.tvNameSongMain);
        progressSeekBar = (AppCompatSeekBar) findViewById(R.id.sbProgressMain);
        volumeSeekBar = (AppCompatSeekBar) findViewById(R.id.sbVolumeMain);
        equalizerButton = (ImageView) findViewById(R.id.btEqualizerrMain);
        playButton = (ImageView) findViewById(R.id.btPlayMain);
        nextButton = (ImageView) findViewById(R.id.btNextMusicMain);
        preButton = (ImageView) findViewById(R.id.btPreMusicMain);


        // All these views share onClick below, which dispatches on view id.
        listMusicButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        moreGamesButton.setOnClickListener(this);
        navGiftButton.setOnClickListener(this);
        equalizerButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        preButton.setOnClickListener(this);
        songNameText.setOnClickListener(this);

        // Only when MusicService already holds a player is this broadcast sent; on a cold start
        // with no player nothing goes out.
        if (MusicService.mediaPlayer != null) {
            Intent resumeIntent = new Intent("ffgfdbcvbcopen_main_activity");
            sendBroadcast(resumeIntent);
        }

        // Registered here and unregistered in onDestroy.
        exitReceiver = new ExitRateReceiver(MainActivity.this);

        // Each receiver registered here with registerReceiver has a matching unregisterReceiver
        // call in onDestroy.
        IntentFilter filter = new IntentFilter("exitFromRateApp");
        registerReceiver(exitReceiver, filter);

        // Handles the play-song broadcast; it gets this activity so it can act on its views.
        playSongReceiver = new PlaySongReceiver(this);

        IntentFilter playSongfilter = new IntentFilter("ffgfdbcvbcplay_song");
        registerReceiver(playSongReceiver, playSongfilter);

        // show getGems once per day
        SharedPreferences prefs = getSharedPreferences("sdfgdsfsdf", MODE_PRIVATE);
        // The stored value under this key is compared with MediaUtils.getCurrentDate; when they
        // differ, including a first launch with nothing stored, a one-gem dialog is shown.
        String restoredText = prefs.getString("hfghdddefhfg", "");
        if (!restoredText.equals(MediaUtils.getCurrentDate(this))) {
            showGemsDialog(false);
        }
        // Written after the check on every launch, in the pattern yyyy-MM-dd; commit writes
        // synchronously before onCreate goes on.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SharedPreferences.Editor editor = getSharedPreferences("sdfgdsfsdf", MODE_PRIVATE).edit();
        editor.putString("hfghdddefhfg", currentDate);
        editor.commit();


        // visualizer
        Random random = new Random();
        // nextInt(5) gives 0 to 4, but switchVisualizer(true) below advances before showing, so
        // with a running player the first visualizer shown is the one after this index; for
        // example 4 wraps to 0, the circle bar.
        visualizerIndex = random.nextInt(5);

        previousVisualizerButton = (ImageView) findViewById(R.id.imgPreVisualizer);
        nextVisualizerButton = (ImageView) findViewById(R.id.imgNextVisualizer);
        changeColorButton = (ImageView) findViewById(R.id.imgChangeColorVisualizer);

        nativeAdLayout = (LinearLayout) findViewById(R.id.lnNative);
        nativeAdLayout2 = (LinearLayout) findViewById(R.id.lnNative2);
        closeVisualizerButton = (ImageView) findViewById(R.id.imgCloseVisualizer);
        // The close button stays hidden until a Google native ad fills a container in
        // loadNativeAd.
        closeVisualizerButton.setVisibility(View.GONE);

        previousVisualizerButton.setOnClickListener(MainActivity.this);
        nextVisualizerButton.setOnClickListener(MainActivity.this);
        closeVisualizerButton.setOnClickListener(MainActivity.this);
        changeColorButton.setOnClickListener(MainActivity.this);

        circleBarVisualizer = (CircleBarVisualizer) findViewById(R.id.visualizerCircleBar);
        barVisualizer = (BarVisualizer) findViewById(R.id.visualizerBar);
        lineVisualizer = (LineVisualizer) findViewById(R.id.visualizerLine);
        lineBarVisualizer = (LineBarVisualizer) findViewById(R.id.visualizerLineBar);
        circleVisualizer = (CircleVisualizer) findViewById(R.id.visualizerCircle);


        // load native ad
        try {
            // loadNativeAd hides the container first and shows it only when an ad arrives; the
            // second slot starts hidden and is filled only after the user closes the first.
            loadNativeAd(nativeAdLayout, this, false);
            nativeAdLayout2.setVisibility(View.GONE);

            // check visible song visualizer
            if (circleBarVisualizer.getVisibility() == View.GONE && barVisualizer.getVisibility() == View.GONE && lineVisualizer.getVisibility() == View.GONE && lineBarVisualizer.getVisibility() == View.GONE && circleVisualizer.getVisibility() == View.GONE) {
                nativeAdLayout.setVisibility(View.VISIBLE);
                nativeAdLayout2.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A visualizer is attached only when a player exists, because setPlayer needs the player's
        // audio session id.
        if (MusicService.mediaPlayer != null) {
            try {
                // show the next visualizer
                switchVisualizer(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // init visualizer
        initVisualizerReceiver = new InitVisualizerReceiver(MainActivity.this);
        IntentFilter visualizerFilter = new IntentFilter("ffgfdbcvbcinit_visualizer");
        registerReceiver(initVisualizerReceiver, visualizerFilter);

        try {
            // dialog exit
            exitDialogLayout = (LinearLayout) findViewById(R.id.lnDialogExitApp);
            yesExitText = (TextView) findViewById(R.id.tvYesExitApp);
            cancelExitText = (TextView) findViewById(R.id.tvCancelExitApp);

            exitDialogLayout.setVisibility(View.GONE);

            exitDialogLayout.setOnClickListener(new ExitDialogClickListener(MainActivity.this));
            cancelExitText.setOnClickListener(new CancelExitClickListener(MainActivity.this));
            yesExitText.setOnClickListener(new ExitConfirmListener(MainActivity.this));
            AdHelper.loadBanner((LinearLayout) findViewById(R.id.lnNative1), MainActivity.this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restores the saved repeat mode into playMode and the mode icon.
        updateModeIcon();


        volumeHelper = new AudioController(this);
        try {
            // Stream volume is scaled to percent with integer division; for example 7 of a 15-step
            // maximum gives 700 / 15 = 46. A zero maximum throws ArithmeticException, which the
            // catch logs, leaving the slider unchanged.
            volumeLevel = (volumeHelper.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / volumeHelper.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setProgress(volumeLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The slider listener is attached only below, so the setProgress above did not reach it;
        // starting false lets the first user drag set the volume.
        volumeUpdating = false;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Read once here; the listener reuses this maximum for every drag.
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (!volumeUpdating) {
                        // Maps 0 to 100 back to stream steps with integer division; for example
                        // progress 46 with a maximum of 15 gives 690 / 100 = 6. FLAG_VIBRATE is
                        // the only flag passed.
                        int newVolume = (progress * maxVolume) / 100;

                        // FLAG_SHOW_UI is not included, so the system volume panel does not appear
                        // while dragging.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_VIBRATE);

                    } else {
                        volumeUpdating = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Keeps the slider in step with volume changes made outside it, such as hardware keys.
        volumeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Set before setProgress so that the seek bar listener treats the change as
                    // coming from the system and does not write the volume back. The listener
                    // clears the flag when it sees that call, and it is cleared after the call
                    // too, for a level the seek bar already shows.
                    volumeUpdating = true;
                    volumeLevel = (volumeHelper.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / volumeHelper.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                    volumeSeekBar.setProgress(volumeLevel);
                    volumeUpdating = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        // The framework's volume-change broadcast, sent on a volume change to any stream, so the
        // receiver recomputes the music percent on each one.
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, intentFilter);

        // Runs last, after every view is bound; its result may start MusicService with a random
        // song.
        new LoadSongsTask().execute();
    }

    /**
     * The receivers are unregistered inside one try, so an exception from one call skips the calls
     * after it; the null checks cover receivers never created, such as stopSongReceiver before the
     * first onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // The gift animation is started by updateGiftVisibility on each resume and cleared
            // here before teardown.
            giftButton.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (billingProcessor != null) {
                // Releases the billing connection made in onCreate.
                billingProcessor.release();
            }
            // unregister receiver
            if (initVisualizerReceiver != null) {
                unregisterReceiver(initVisualizerReceiver);
            }

            if (playSongReceiver != null) {
                unregisterReceiver(playSongReceiver);
            }

            if (stopSongReceiver != null) {
                unregisterReceiver(stopSongReceiver);
            }

            if (playStateReceiver != null) {
                unregisterReceiver(playStateReceiver);
            }

            if (volumeReceiver != null) {
                unregisterReceiver(volumeReceiver);
            }

            if (exitReceiver != null) {
                unregisterReceiver(exitReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Purchase flows started by billingProcessor.purchase return here; only results the processor
     * does not consume reach the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back has three outcomes in order: close an open drawer; for rate states 0 to 3, with even
     * odds, open StarActivity with isExit set and try an interstitial; otherwise toggle the exit
     * panel, trying an interstitial when opening it.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // Only rate states 0 through 3 qualify; any other stored value goes straight to the
            // exit panel.
            if (PrefsHelper.getRateState(this) == 0
                    || PrefsHelper.getRateState(this) == 1 || PrefsHelper.getRateState(this) == 2
                    || PrefsHelper.getRateState(this) == 3) {
                Random random = new Random();
                // nextInt(2) returns 0 or 1, so the rating screen opens on about half of the
                // qualifying presses.
                int i = random.nextInt(2);
                if (i == 1) {
                    Intent intent = new Intent(MainActivity.this, StarActivity.class);
                    intent.putExtra("isExit", true);
                    startActivity(intent);

                    // show inter after back to Exit App
                    try {
                        // The two interstitials are tried first through showInterstitial; a Unity
                        // Ads interstitial is shown only when neither has loaded and the Unity SDK
                        // is initialized and ready for that placement. The same fallback repeats
                        // in onClick.
                        if (!showInterstitial()) {
                            if (UnityAds.isInitialized()) {
                                if (UnityAds.isReady(getString(R.string.INTER_UNI))) {
                                    UnityAds.show(this, getString(R.string.INTER_UNI));
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning here skips the exit panel, so this press only leads to
                    // StarActivity.
                    return;
                }
            }
            // While the panel is hidden, an ad is tried and the panel appears 300 ms later; while
            // it is visible, back hides it, so a second press dismisses the prompt rather than
            // exiting.
            if (exitDialogLayout.getVisibility() == View.GONE) {


                try {
                    // show inter after back to Exit App
                    if (!showInterstitial()) {
                        if (UnityAds.isInitialized()) {
                            if (UnityAds.isReady(getString(R.string.INTER_UNI))) {
                                UnityAds.show(this, getString(R.string.INTER_UNI));
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // new Handler() binds to the main looper because onBackPressed runs on the main
                // thread, so the panel change happens there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitDialogLayout.setVisibility(View.VISIBLE);
                    }
                }, 300);
            } else {
                exitDialogLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every plain click from the views wired in onCreate routes through here by view id; an id not
     * listed does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgListMusicMain:
                Intent intent = new Intent(MainActivity.this, ListSongActivity.class);
                startActivity(intent);
                if (!showInterstitial()) {
                    if (UnityAds.isInitialized()) {
                        if (UnityAds.isReady(getString(R.string.INTER_UNI))) {
                            UnityAds.show(this, getString(R.string.INTER_UNI));
                        }
                    }
                }
                break;
            case R.id.tvNameSongMain:
            case R.id.btPreMusicMain:
            case R.id.btNextMusicMain:
            case R.id.btPlayMain:
                // A title still showing the click-to-play prompt means nothing has been loaded, so
                // any playback control opens the song list; the same happens when the service is
                // not running. With the service running and a title shown, these four controls do
                // nothing here.
                if (songNameText.getText().toString().equals(getString(R.string.main_click_play))) {
                    startActivity(new Intent(MainActivity.this, ListSongActivity.class));
                    if (!showInterstitial()) {
                        if (UnityAds.isInitialized()) {
                            if (UnityAds.isReady(getString(R.string.INTER_UNI))) {
                                UnityAds.show(this, getString(R.string.INTER_UNI));
                            }
                        }
                    }
                } else if (!MusicService.serviceRunning) {
                    startActivity(new Intent(MainActivity.this, ListSongActivity.class));
                    if (!showInterstitial()) {
                        if (UnityAds.isInitialized()) {
                            if (UnityAds.isReady(getString(R.string.INTER_UNI))) {
                                UnityAds.show(this, getString(R.string.INTER_UNI));
                            }
                        }
                    }

                }
                break;
            case R.id.imgPreVisualizer:
                switchVisualizer(false);
                break;
            case R.id.imgNextVisualizer:
                switchVisualizer(true);
                break;
            case R.id.imgChangeColorVisualizer:
                changeVisualizerColor(true);
                break;
            case R.id.btEqualizerrMain:
                try {
                    Intent equalizerIntent = new Intent(this, EqualizerEffectActivity.class);
                    startActivity(equalizerIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgModeMusicMain:
                // change mode play
                try {
                    // Tapping cycles 0 NORMAL, 1 SHUFFLE, 3 REPEAT_ONE and back to 0; REPEAT_ALL
                    // (2) is never entered here, and a stored 2 matches no branch, so the tap
                    // saves 2 unchanged and shows no toast.
                    if (playMode == 0) {
                        playMode = 1;
                        MusicService.repeatMode = RepeatMode.SHUFFLE;
                        Toast.makeText(MainActivity.this, "SHUFFLE", Toast.LENGTH_SHORT).show();
                    } else if (playMode == 1) {
                        playMode = 3;
                        MusicService.repeatMode = RepeatMode.REPEAT_ONE;
                        Toast.makeText(MainActivity.this, "REPEAT ONE", Toast.LENGTH_SHORT).show();
                    } else if (playMode == 3) {
                        playMode = 0;
                        MusicService.repeatMode = RepeatMode.NORMAL;
                        Toast.makeText(MainActivity.this, "NORMAL", Toast.LENGTH_SHORT).show();
                    }

                    // save mode
                    SharedPreferences.Editor editor = getSharedPreferences("sdfgdsfsdf", MODE_PRIVATE).edit();
                    // commit writes synchronously, so the value is stored before updateModeIcon
                    // runs below.
                    editor.putInt("gfgdf", playMode);
                    editor.commit();

                    // updateModeIcon reassigns playMode from PrefsHelper.getRepeatMode, so
                    // the next tap continues from that value.
                    updateModeIcon();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Both the toolbar gift and the drawer-header gift open the same rewarded-video offer.
            case R.id.imgGiftMain:
            case R.id.imgGiftNav:
                showGiftDialog();
                break;
            case R.id.imgMoregameMain:
                startActivity(new Intent(MainActivity.this, DiscoveryActivity.class));
                break;
            // Closing the ad over the visualizer hides the first slot and its close button, then
            // loads a new native ad into the second slot through AdHelper.
            case R.id.imgCloseVisualizer:
                try {
                    nativeAdLayout.setVisibility(View.GONE);
                    closeVisualizerButton.setVisibility(View.GONE);
                    AdHelper.loadNativeAd(nativeAdLayout2, MainActivity.this, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Each drawer item opens its screen or runs its action, then the drawer closes; returning true
     * marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_rate_us) {
            Intent rateIntent = new Intent(MainActivity.this, StarActivity.class);
            // StarActivity gets close_app set to 2 here, while onBackPressed passes a boolean
            // isExit extra instead.
            rateIntent.putExtra("close_app", 2);
            startActivity(rateIntent);
        } else if (id == R.id.nav_setting) {
            try {
                startActivity(new Intent(MainActivity.this, CustomSettingActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.nav_feedback) {
            MediaUtils.sendFeedback(this);

        } else if (id == R.id.nav_policy) {

            try {
                Intent intent = new Intent(MainActivity.this, RulePrivacyActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.nav_share) {
            MediaUtils.shareApp(this);

        } else if (id == R.id.nav_moregame) {

            try {
                Intent intent = new Intent(MainActivity.this, DiscoveryActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.nav_RemoveAds) {

            try {
                // When billing is not ready purchaseRemoveAds only shows a toast.
                purchaseRemoveAds();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.nav_vip) {

            try {
                Intent vipIntent = new Intent(MainActivity.this, VipActivity.class);
                vipIntent.putExtra("id", true);
                startActivity(vipIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Runs on each return to the screen: registers the stop receiver once, refreshes the play
     * button, and starts or hides the gift animation by network state.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // register stop song receiver
            if (stopSongReceiver == null) {
                // Guarded by the null check above, so later resumes keep the registered receiver;
                // only onDestroy unregisters it.
                stopSongReceiver = new StopSongReceiver(this);
                IntentFilter intentFilter = new IntentFilter("ffgfdbcvbcstop_song");
                registerReceiver(stopSongReceiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            updatePlayState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            updateGiftVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static bridge that lets code holding a MainActivity switch its visualizer.
     */
    public static void switchVisualizerFromActivity(MainActivity mainActivity, boolean next) {
        mainActivity.switchVisualizer(next);
    }

    /**
     * Loads the device song list off the main thread and, on completion, starts one random song if
     * MusicService is not running.
     */
    public class LoadSongsTask extends AsyncTask<Void, Void, ArrayList<Song>> {

        @Override
        public ArrayList<Song> doInBackground(Void... voids) {

            // Runs on a background thread and touches no views.
            return MediaUtils.getAllSongs(MainActivity.this);
        }

        @Override
        public void onPostExecute(ArrayList<Song> songArrayList) {
            super.onPostExecute(songArrayList);
            // A null or empty list starts nothing.
            if (songArrayList != null) {
                try {
                    if (songArrayList.size() > 0) {
                        // nextInt(size) gives an index from 0 to size - 1; with 10 songs any index
                        // 0 to 9 can be chosen.
                        Song song = songArrayList.get(new Random().nextInt(songArrayList.size()));

                        try {
                            if (!MusicService.serviceRunning) {
                                Intent mediaIntent = new Intent(MainActivity.this, MusicService.class);
                                // Putting a Song as an extra compiles only because Song is
                                // Parcelable or Serializable.
                                mediaIntent.putExtra("id_song", song);

                                // From API 26 (O) a service started this way must be a foreground
                                // service, so startForegroundService is used there; such a service
                                // has to call startForeground promptly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(mediaIntent);
                                } else {
                                    startService(mediaIntent);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Called when the publisher interstitial closes, loading the next ad for a later
     * showInterstitial.
     */
    public static void onPublisherAdClosed(MainActivity mainActivity) {
        mainActivity.loadPublisherAd();
    }

    /**
     * Registers the play-state receiver once and sets the play button icon from the current player
     * state.
     */
    public final void updatePlayState() {
        try {
            // register state play
            if (playStateReceiver == null) {
                playStateReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // A missing extra counts as not playing.
                        boolean isPlaying = intent.getBooleanExtra("id_state_button", false);
                        if (isPlaying) {
                            playButton.setImageResource(R.drawable.ic_pause_main);
                        } else {
                            playButton.setImageResource(R.drawable.ic_play_main);
                            playing = false;
                            if (handler != null) {
                                // Only when a handler was set does the paused state also send it
                                // message 2.
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }
                };
                IntentFilter intentFilter = new IntentFilter("ffgfdbcvbcchange_state_button_play");
                registerReceiver(playStateReceiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (MusicService.mediaPlayer != null) {
                if (MusicService.mediaPlayer.isPlaying()) {
                    playButton.setImageResource(R.drawable.ic_pause_main);
                } else {
                    playButton.setImageResource(R.drawable.ic_play_main);
                }
            } else {
                // With no player at all the pause icon is shown, the same icon used while playing.
                playButton.setImageResource(R.drawable.ic_pause_main);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates a new publisher interstitial on each call, attaches its listener and requests the
     * first ad.
     */
    public final void initPublisherInterstitial() {
        try {
            publisherInterstitialAd = new PublisherInterstitialAd(this);
            publisherInterstitialAd.setAdUnitId(getString(R.string.INTER_M));
            publisherInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    onPublisherAdClosed(MainActivity.this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Fallback depends on preferGoogleAds. With it false, chooseInterstitialAd
                    // started here and a failure switches once to the Google interstitial; with it
                    // true, this instance was itself the fallback, so no further switch happens
                    // and the two never call each other in a loop.
                    if (!preferGoogleAds) {
                        initInterstitial();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    try {
                        AdHelper.logEvent(MainActivity.this, "ads_view_inter_mog", "position", MainActivity.this.getClass().getSimpleName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            loadPublisherAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates a new Google interstitial on each call, attaches its listener and requests the first
     * ad.
     */
    public final void initInterstitial() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTER_G));
            interstitialAd.setAdListener(new AdListener() {


                @Override
                public void onAdClosed() {
                    // Closing reloads into the same instance so an ad is ready for the next
                    // showInterstitial.
                    onInterstitialAdClosed(MainActivity.this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    try {
                        // Mirror of the publisher listener: with preferGoogleAds true, a failed
                        // load switches once to the publisher interstitial; with it false no
                        // switch happens.
                        if (preferGoogleAds) {
                            initPublisherInterstitial();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    try {
                        AdHelper.logEvent(MainActivity.this, "ads_view_inter_gg", "position", getClass().getSimpleName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            loadInterstitialAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests a Google interstitial into the instance built by initInterstitial.
     */
    public final void loadInterstitialAd() {
        try {
            // No request is made once the remove-ads flag is set; onProductPurchased sets it when
            // the product is owned.
            if (!PrefsHelper.isRatePromptDismissed(this)) {
                AdRequest adRequest;
                // Personalized ads are requested when consent is PERSONALIZED or the user is
                // outside the EEA; otherwise the request carries AdHelper's non-personalized
                // extras. Statuses are compared by their string forms.
                if (ConsentInformation.getInstance(this).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) || !ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                    adRequest = new AdRequest.Builder().build();
                } else {
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, AdHelper.nonPersonalizedExtras()).build();
                }
                // interstitialAd must already exist; if it is null the exception is caught and
                // logged.
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * nextInt(100) yields 0 to 99 and the test uses <=, so a stored chance of 70 picks Google on
     * 71 of 100 values (0 to 70); a chance of 99 or more always picks Google, and a negative one
     * never does.
     */
    public final void chooseInterstitialAd() {
        Random random = new Random();
        int i = random.nextInt(100);
        if (i <= PrefsHelper.getAdMobChance(this)) {
            // choose google ads
            preferGoogleAds = true;
            initInterstitial();
        } else {
            preferGoogleAds = false;
            initPublisherInterstitial();
        }

    }

    /**
     * Shows whichever interstitial has loaded, Google first, and returns true if one was shown;
     * callers treat false as the signal to try Unity Ads. At most one is shown per call.
     */
    public static boolean showInterstitial() {

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        } else if (publisherInterstitialAd != null && publisherInterstitialAd.isLoaded()) {
            publisherInterstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * Reads the saved mode and syncs playMode; modes 0 and 2 share the repeat-all icon, and a
     * value outside 0 to 3 leaves the icon as it was.
     */
    public final void updateModeIcon() {
        int mode = PrefsHelper.getRepeatMode(this);
        playMode = mode;
        if (mode == 0) {
            modeButton.setImageResource(R.drawable.ic_repeat_all_main);
        } else if (mode == 1) {
            modeButton.setImageResource(R.drawable.ic_shuffle);
        } else if (mode == 2) {
            modeButton.setImageResource(R.drawable.ic_repeat_all_main);
        } else if (mode == 3) {
            modeButton.setImageResource(R.drawable.ic_repeat_one);
        }
    }

    /**
     * Called when the Google interstitial closes; reloads into the same instance.
     */
    public static void onInterstitialAdClosed(MainActivity mainActivity) {
        mainActivity.loadInterstitialAd();
    }

    /**
     * Offers a rewarded video for gems; the inflated view adds a banner under the message, and
     * setCancelable(false) stops back or outside taps from dismissing it.
     */
    public final void showGiftDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.abc_ic_box_main);
        builder.setTitle("Get maximum 50 gems");
        builder.setMessage("Would you like to watch video ad to get free gems?");


        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_gift, null);
        AdHelper.loadBanner((LinearLayout) view.findViewById(R.id.lnNative), this, true);

        // The positive slot carries the cancel label and only closes the dialog; the accepting
        // choice sits in the negative slot below.
        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton(R.string.app_accept, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // isReward true makes the load show a wait dialog and arm a 15 second timeout;
                    // the ad is not shown here.
                    loadRewardedVideo(MainActivity.this, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialogInterface.dismiss();

            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Builds the consent form with personalized, non-personalized and ad-free choices and starts
     * loading it; load only fetches the form, and this method does not show it.
     */
    public static void loadConsentForm(MainActivity mainActivity) {
        URL privacyUrl = null;
        try {
            // A malformed policy link is logged, privacyUrl stays null, and the builder still runs
            // with that null.
            privacyUrl = new URL(mainActivity.getString(R.string.LINK_POLICY));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        mainActivity.consentForm = new ConsentForm.Builder(mainActivity, privacyUrl)
                .withListener(new ConsentFormListener(mainActivity))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        mainActivity.consentForm.load();
    }

    /**
     * Starts the remove-ads purchase only after onBillingInitialized has set billingReady. The
     * result comes back through onActivityResult and then onProductPurchased or onBillingError.
     */
    public final void purchaseRemoveAds() {
        if (!billingReady) {
            Toast.makeText(this, R.string.billing_not_initialized, Toast.LENGTH_SHORT).show();
            return;
        }
        billingProcessor.purchase(this, getString(R.string.ID_REMOVE_ADS));
    }

    public static void requestRemoveAds(MainActivity mainActivity) {
        mainActivity.purchaseRemoveAds();
    }

    /**
     * The gift and more-games buttons show, with the gift pulsing, only while MediaUtils reports a
     * network connection; otherwise both hide and the animation stops.
     */
    public final void updateGiftVisibility() {
        try {

            if (MediaUtils.isNetworkConnected(MainActivity.this)) {

                // show gift
                giftAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.scale_gift);
                // A new animation is loaded and started on each resume, replacing the previous one
                // on the view.
                giftButton.startAnimation(giftAnimation);

                giftButton.setVisibility(View.VISIBLE);
                moreGamesButton.setVisibility(View.VISIBLE);

            } else {
                // hide gift
                giftButton.clearAnimation();
                giftButton.setVisibility(View.GONE);
                moreGamesButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same gating and consent logic as loadInterstitialAd, for the publisher interstitial built in
     * initPublisherInterstitial.
     */
    public final void loadPublisherAd() {
        try {
            if (!PrefsHelper.isRatePromptDismissed(this)) {
                PublisherAdRequest publisherAdRequest;
                if (ConsentInformation.getInstance(this).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) || !ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                    publisherAdRequest = new PublisherAdRequest.Builder().build();
                } else {
                    publisherAdRequest = new PublisherAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, AdHelper.nonPersonalizedExtras()).build();
                }
                publisherInterstitialAd.loadAd(publisherAdRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Moves to the neighboring visualizer, resets it to the default color, and attaches it to the
     * player's audio session when a player exists.
     */
    public final void switchVisualizer(boolean next) {
        if (next) {
            selectVisualizer(true);

        } else {
            selectVisualizer(false);
        }
        // With false, changeVisualizerColor always ends on visualizer_7, so each switch resets any
        // color chosen with the color button.
        changeVisualizerColor(false);

        // init visualizer
        if (MusicService.mediaPlayer != null) {
            try {
                // A throwaway Visualizer is created on the session and released at once before the
                // view's own setPlayer; a failure here is logged and setPlayer still runs.
                Visualizer visualizer = new Visualizer(MusicService.mediaPlayer.getAudioSessionId());
                visualizer.setEnabled(false);
                visualizer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the single visible visualizer is attached; selectVisualizer above leaves
            // exactly one of the five visible.
            if (circleBarVisualizer.getVisibility() == View.VISIBLE) {
                circleBarVisualizer.setPlayer(MusicService.mediaPlayer.getAudioSessionId());
            } else if (barVisualizer.getVisibility() == View.VISIBLE) {
                barVisualizer.setPlayer(MusicService.mediaPlayer.getAudioSessionId());
            } else if (lineVisualizer.getVisibility() == View.VISIBLE) {
                lineVisualizer.setPlayer(MusicService.mediaPlayer.getAudioSessionId());
            } else if (lineBarVisualizer.getVisibility() == View.VISIBLE) {
                lineBarVisualizer.setPlayer(MusicService.mediaPlayer.getAudioSessionId());
            } else if (circleVisualizer.getVisibility() == View.VISIBLE) {
                circleVisualizer.setPlayer(MusicService.mediaPlayer.getAudioSessionId());
            }
        }
    }

    /**
     * Steps the index with wraparound, 4 to 0 going forward and 0 to 4 going back, then hides all
     * five views and shows the one for the new index.
     */
    public final void selectVisualizer(boolean next) {

        if (next) {
            visualizerIndex++;
            if (visualizerIndex == 5) {
                visualizerIndex = 0;
            }
        } else {
            visualizerIndex--;
            if (visualizerIndex == -1) {
                visualizerIndex = 4;
            }
        }

        circleBarVisualizer.setVisibility(View.GONE);
        barVisualizer.setVisibility(View.GONE);
        lineVisualizer.setVisibility(View.GONE);
        lineBarVisualizer.setVisibility(View.GONE);
        circleVisualizer.setVisibility(View.GONE);

        if (visualizerIndex == 0) {
            circleBarVisualizer.setVisibility(View.VISIBLE);
        } else if (visualizerIndex == 1) {
            barVisualizer.setVisibility(View.VISIBLE);
        } else if (visualizerIndex == 2) {
            lineVisualizer.setVisibility(View.VISIBLE);
        } else if (visualizerIndex == 3) {
            lineBarVisualizer.setVisibility(View.VISIBLE);
        } else if (visualizerIndex == 4) {
            circleVisualizer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * nextInt(7) gives 0 to 6; 0 to 5 pick visualizer_1 to visualizer_6 and 6 keeps visualizer_7.
     * With randomColor false the draw is discarded and visualizer_7 is used; for example i = 3
     * with randomColor true gives visualizer_4.
     */
    public final void changeVisualizerColor(boolean randomColor) {
        Random random = new Random();
        int i = random.nextInt(7);
        int color = R.color.visualizer_7;

        if (i == 0) {
            color = R.color.visualizer_1;
        } else if (i == 1) {
            color = R.color.visualizer_2;
        } else if (i == 2) {
            color = R.color.visualizer_3;
        } else if (i == 3) {
            color = R.color.visualizer_4;
        } else if (i == 4) {
            color = R.color.visualizer_5;
        } else if (i == 5) {
            color = R.color.visualizer_6;
        }

        if (!randomColor) {
            color = R.color.visualizer_7;
        }

        // Colors only the visible visualizer; if none is visible nothing changes.
        if (circleBarVisualizer.getVisibility() == View.VISIBLE) {
            circleBarVisualizer.setColor(ContextCompat.getColor(this, color));
        } else if (barVisualizer.getVisibility() == View.VISIBLE) {
            barVisualizer.setColor(ContextCompat.getColor(this, color));
        } else if (lineVisualizer.getVisibility() == View.VISIBLE) {
            lineVisualizer.setColor(ContextCompat.getColor(this, color));
        } else if (lineBarVisualizer.getVisibility() == View.VISIBLE) {
            lineBarVisualizer.setColor(ContextCompat.getColor(this, color));
        } else if (circleVisualizer.getVisibility() == View.VISIBLE) {
            circleVisualizer.setColor(ContextCompat.getColor(this, color));
        }
    }

    /**
     * Adds gems and shows a dialog naming the amount: 1 for the daily dialog, or 1 to 50 when
     * isReward is true. The total is committed before the drawer count is refreshed.
     */
    public final void showGemsDialog(boolean isReward) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.abc_layout_diamond, null);

            congratulationText = (TextView) view.findViewById(R.id.tv2);
            titleText = (TextView) view.findViewById(R.id.tv1);
            TextView rewardText = (TextView) view.findViewById(R.id.tv3);
            okButton = (Button) view.findViewById(R.id.btOk);

            int amount = 1;

            if (isReward) {
                // nextInt(50) gives 0 to 49, so adding 1 yields 1 to 50, the maximum the gift
                // dialog names.
                amount = new Random().nextInt(50) + 1;
            }
            // The new total is PrefsHelper.getPlayCount plus the amount; for example 12 plus a
            // reward of 30 stores 42.
            int gems = PrefsHelper.getPlayCount(this) + amount;
            SharedPreferences.Editor editor = getSharedPreferences("sdfgdsfsdf", MODE_PRIVATE).edit();
            editor.putInt("sdhffgfhfdgh", gems);
            editor.commit();

            congratulationText.setText(getString(R.string.congratulation_2, amount));

            // Read back through PrefsHelper after the commit, so the header shows what PrefsHelper
            // now returns.
            gemsText.setText(PrefsHelper.getPlayCount(this) + "");

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // rewardDialog is assigned below before show, so it is set by the time the
                        // button can be tapped; a newer dialog replaces the reference.
                        rewardDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            builder.setView(view);
            rewardDialog = builder.create();
            rewardDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showGemsDialogStatic(MainActivity mainActivity, boolean isReward) {
        mainActivity.showGemsDialog(isReward);
    }

    /**
     * Requests a rewarded video only when online; with isReward, a non-cancelable wait dialog
     * appears and RewardTimeoutRunnable runs after 15 seconds. RewardedAdListener receives the ad
     * events.
     */
    public static void loadRewardedVideo(final MainActivity context, final boolean isReward) {

        try {
            if (MediaUtils.isNetworkConnected(context)) {


                // MobileAds returns a shared rewarded instance and the listener is replaced on
                // each call, so the latest isReward value applies.
                context.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
                context.rewardedVideoAd.setRewardedVideoAdListener(new RewardedAdListener(context, isReward));
                AdRequest adRequest;
                if (ConsentInformation.getInstance(context).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) || !ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    adRequest = new AdRequest.Builder().build();
                } else {
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, AdHelper.nonPersonalizedExtras()).build();
                }
                context.rewardedVideoAd.loadAd(context.getString(R.string.VIDEO_G), adRequest);


                if (isReward) {
                    try {
                        // Kept in the activity's field rather than a local so it outlives this
                        // static method.
                        context.progressDialog = new ProgressDialog(context);
                        context.progressDialog.setIcon(R.drawable.abc_ic_box_main);
                        context.progressDialog.setTitle(R.string.gift_for_you);
                        context.progressDialog.setMessage(context.getString(R.string.wait_video));
                        context.progressDialog.setCancelable(false);
                        context.progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 15000 ms is 15 seconds; new Handler() posts to the calling thread's looper.
                    new Handler().postDelayed(new RewardTimeoutRunnable(context), 15000);
                }
            } else {
                Toast.makeText(context, R.string.check_connect_internet, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads a Google native ad into adContainer and falls back to a Facebook native ad on failure;
     * the container stays hidden until an ad is placed, and hideMedia is passed on to
     * populateNativeAdView.
     */
    public void loadNativeAd(final LinearLayout adContainer, final Activity hostActivity, final boolean hideMedia) {
        // Load a native ad.
        try {
            adContainer.setVisibility(View.GONE);
            // After the remove-ads flag is set nothing is requested and the container stays
            // hidden.
            if (!PrefsHelper.isRatePromptDismissed(hostActivity)) {
                AdLoader.Builder builder = new AdLoader.Builder(hostActivity, hostActivity.getString(R.string.NATIVE_L_G));
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        try {
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) hostActivity.getLayoutInflater().inflate(R.layout.native_gg, null);
                            populateNativeAdView(unifiedNativeAd, adView, hideMedia);
                            // Old content is removed first, so repeated loads never stack ad views
                            // in the container.
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                            adContainer.setVisibility(View.VISIBLE);
                            // The visualizer close button is shown whenever a Google native ad
                            // fills any container passed here.
                            closeVisualizerButton.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Video creatives start muted.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // On failure the container and close button hide, and the fallback below
                        // is gated by the same remove-ads flag.
                        adContainer.setVisibility(View.GONE);
                        closeVisualizerButton.setVisibility(View.GONE);
                        // fall back to a Facebook native ad
                        try {
                            adContainer.setVisibility(View.GONE);
                            if (!PrefsHelper.isRatePromptDismissed(hostActivity)) {
                                final NativeAd facebookNativeAd = new NativeAd(hostActivity, hostActivity.getString(R.string.NATIVE_L_FB));
                                facebookNativeAd.setAdListener(new FacebookNativeAdListener(MainActivity.this, adContainer, hostActivity, facebookNativeAd));
                                facebookNativeAd.loadAd();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        try {
                            AdHelper.logEvent(MainActivity.this, "ads_view_native_gg", "position", MainActivity.this.getClass().getSimpleName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build();
                AdRequest adRequest;
                if (ConsentInformation.getInstance(hostActivity).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) || !ConsentInformation.getInstance(hostActivity).isRequestLocationInEeaOrUnknown()) {
                    adRequest = new AdRequest.Builder().build();
                } else {
                    // Builds the non-personalized extras inline with npa set to 1, the Google
                    // Mobile Ads flag for non-personalized ads, instead of calling
                    // AdHelper.nonPersonalizedExtras as the other requests do.
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                }
                adLoader.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Stores the consent choice first, then picks and loads an interstitial, then fills the ad slot
     * in the drawer header.
     */
    public static void setPersonalizedAds(MainActivity mainActivity) {
        // Stored first, so the requests made inside chooseInterstitialAd already see PERSONALIZED
        // and are built without the non-personalized extras.
        ConsentInformation.getInstance(mainActivity).setConsentStatus(ConsentStatus.PERSONALIZED);
        // choose which interstitial to load
        mainActivity.chooseInterstitialAd();

        try {
            // A failure finding the header or loading its banner is logged and does not undo the
            // stored consent or the interstitial choice.
            View header = mainActivity.navigationView.getHeaderView(0);
            try {
                AdHelper.loadBanner((LinearLayout) header.findViewById(R.id.lnNative), mainActivity, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored before choosing, so users in the EEA or of unknown location get requests with the
     * non-personalized extras, while requests outside the EEA stay plain.
     */
    public static void setNonPersonalizedAds(MainActivity mainActivity) {
        ConsentInformation.getInstance(mainActivity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);

        // choose which interstitial to load
        mainActivity.chooseInterstitialAd();
        try {
            View header = mainActivity.navigationView.getHeaderView(0);
            try {
                AdHelper.loadBanner((LinearLayout) header.findViewById(R.id.lnNative), mainActivity, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds each asset of a Google native ad to its view in the inflated layout, hiding views for
     * assets the ad lacks, and ends with setNativeAd, which comes after every asset view is
     * registered.
     */
    public static void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView, boolean hideMedia) {
        try {
            // The same controller decides below whether the media view or the image view is used.
            VideoController vc = nativeAd.getVideoController();

            // receive video lifecycle events of the ad
            vc.setVideoLifecycleCallbacks(new AdVideoCallbacks());

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
            adView.setBodyView(adView.findViewById(R.id.appinstall_body));
            adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
            adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
            adView.setPriceView(adView.findViewById(R.id.appinstall_price));
            adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
            adView.setStoreView(adView.findViewById(R.id.appinstall_store));

            // Headline, body, call to action and icon share one try, so a failure on an earlier
            // asset skips the icon handling.
            try {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    adView.getIconView().setVisibility(View.VISIBLE);
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both the media view and the image view are registered; at most one stays visible,
            // picked by whether the ad has video.
            MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
            adView.setImageView(adView.findViewById(R.id.appinstall_image));

            if (vc.hasVideoContent()) {
                try {
                    adView.setMediaView(mediaView);
                    adView.getImageView().setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    mediaView.setVisibility(View.GONE);

                    // Only the first image is shown; a null or empty list hides the image view.
                    List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAd.getImages();
                    if (images != null && images.size() > 0) {
                        adView.getImageView().setVisibility(View.VISIBLE);
                        ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                    } else {
                        adView.getImageView().setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // hideMedia overrides the choice above and hides both views, leaving a text-only ad.
            if (hideMedia) {
                try {
                    adView.getImageView().setVisibility(View.GONE);
                    mediaView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // optional assets are hidden when missing
            try {
                // Price, store and rating each sit in their own try, so a failure in one does not
                // stop the others; a null asset hides its view.
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.GONE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.GONE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // getStarRating returns a Double; floatValue converts it for RatingBar.
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.GONE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // attach the ad to its view
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any completed purchase shows a thank-you toast; the remove-ads flag is then set from the
     * processor's cached ownership of the remove-ads product, true when owned, false otherwise.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Toast.makeText(this, R.string.thank_you_purchased, Toast.LENGTH_SHORT).show();
        try {
            // check the cached purchase
            String removeAdsId = getString(R.string.ID_REMOVE_ADS);
            if (billingProcessor.isPurchased(removeAdsId)) {
                PrefsHelper.setRatePromptDismissed(MainActivity.this, true);
            } else {
                PrefsHelper.setRatePromptDismissed(MainActivity.this, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Every billing error shows the same cancel toast; errorCode and error are not inspected.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Toast.makeText(this, R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBillingInitialized() {
        // Unblocks purchaseRemoveAds.
        billingReady = true;
    }
}
