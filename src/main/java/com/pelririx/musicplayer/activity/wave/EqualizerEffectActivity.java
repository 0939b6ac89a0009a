/*
 * Builds the audio effects screen: it attaches the shared equalizer and virtualizer and a local
 * bass boost to the player's audio session, wires the band sliders, preset spinner, two rotary
 * knobs and their switches, then syncs every control in refreshControls. Slider moves are turned
 * into band levels in onProgressChanged. Releasing a slider writes the first five slider positions
 * into the stored equalizer row held in equalizer_model and selects spinner item 10. onCreate must
 * create the effects and read the band count and level range before refreshControls runs, because
 * the slider mapping and knob values depend on them. The equalizer and virtualizer live in static
 * MainActivity fields that other screens share, while the bass boost belongs to this screen alone.
 */
package com.pelririx.musicplayer.activity.wave;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AdHelper;

import app.database.EqualizerDatabase;
import app.model.EqualizerModel;
import app.model.Label;
import app.wave.effects.BassBoostStrengthListener;
import app.wave.effects.BassBoostSwitchListener;
import app.wave.effects.EffectListAdapter;
import app.wave.effects.EqualizerPresetListener;
import app.wave.effects.RotorView;
import app.wave.effects.ScaleApp;
import app.wave.effects.VirtualizerStrengthListener;
import app.wave.effects.VirtualizerSwitchListener;
import app.helper.MediaUtils;
import app.helper.PrefsHelper;

import com.pelririx.musicplayer.R;
import com.pelririx.musicplayer.activity.MainActivity;
import com.pelririx.musicplayer.activity.MusicService;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

/**
 * Serves as the change listener for the band sliders and as the click listener for the equalizer
 * switch and the save and edit icons, although onClick only acts on the switch.
 */
public class EqualizerEffectActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public Spinner spinner_Mode;
    public Switch switchEqualizer;
    public boolean resetOnStart = false;
    /**
     * Eight slots are laid out, but only the first min(number_Bands, 8) get a change listener, and
     * slots 5 to 7 are hidden in onCreate.
     */
    public SeekBar[] sliders = new SeekBar[8];
    public TextView[] sliderLabels = new TextView[8];
    public ArrayList<Label> arraySpinner;
    /**
     * Read from preferences in onCreate and used as the spinner's first selection; stays 0 if that
     * read throws.
     */
    public int savedModePosition = 0; // Vị trí của Spinner đã được save trước đó.

    public RotorView knobBassBoostEffect;  //Knob BassBoost Effect
    public RotorView knobVirtualizerEffect;  //Knob Virtualizer Effect

    public RelativeLayout layout_knobBassBoostEffect; //Layout chứa LayoutBassBosstEffect.
    public RelativeLayout layout_knobVirtualizerEffect; //Layout chứa LayoutVituarilizerEffect.

    public TextView txtChangeBassBoost;
    public TextView txtChangeVirtualizer;
    public TextView txtPercentVirtualizer;  //Text hiển thị phần trăm của Virtualizer Effect.
    public TextView txtPercentBassBoost;  //Text hiển thị phần trăm của Bass Booster Effect.
    public Switch switchVirtualizerEffect; //Switch bật tắt Virtualizer Effect
    public Switch switchBassBoost; //Switch bật tắt BassBoost Effect
    public EffectListAdapter adapter;
    public ImageView imgSave;
    public ImageView imgEdit;


    /**
     * Defaults of 0 and 100 are replaced by the equalizer's band level range when an equalizer
     * exists; with the defaults, refreshControls maps a level v to v*100/100+50.
     */
    public int minEQLevel = 0;

    public int maxEQLevel = 100;

    /**
     * Stays 0 when no equalizer exists, so refreshControls and onProgressChanged then touch no
     * band.
     */
    public int number_Bands = 0;
    public ScaleApp screenSizer = ScaleApp.getInstance();
    public EqualizerDatabase eqHelper; //Class xử lý select & save equalizer.
    public EqualizerModel equalizer_model; //Model
    public boolean isNotified;


    /**
     * Owned by this screen and released in onDestroy, unlike the shared equalizer and virtualizer.
     */
    public BassBoost mBassBoost = null; //Init BassBoost effect

    /**
     * Phương thức khởi tạo xử lý.
     *
     * @param bundle dữ liệu bundle được gửi.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.abc_activity_wave_effect);
        MediaUtils.setStatusBarColor(this, R.color.status_bar);
        try {
            // setShowWhenLocked exists only from API 27, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1){
                setShowWhenLocked(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }



        // A failing ad load is caught so the rest of the screen is still built.
        try {
            LinearLayout linearLayout = findViewById(R.id.lnNative1);
            AdHelper.loadNativeAd(linearLayout,this,true);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            /*
            * Lấy dữ liệu bằng cách lấy từ vị trí của Custom
            */
            SharedPreferences preferences = getSharedPreferences("sdfgdsfsdf", MODE_PRIVATE);
            savedModePosition = preferences.getInt("jdjfgjfyjkdf", 0);
            eqHelper = new EqualizerDatabase(this);
            // Seeds one "Custom" row with all five values at 50 when the table is empty, so get(0)
            // below finds a row.
            if(eqHelper.getEqualizers().size()==0){ // Nếu không có item được save
                eqHelper.saveEqualizer(new EqualizerModel("Custom",50,50,50,50,50));
            }
            equalizer_model = eqHelper.getEqualizers().get(0);
        }catch (Exception e){
            e.printStackTrace();
        }


        /*
        * Status Switch Equalizer
        */

        switchEqualizer = (Switch) findViewById(R.id.switch_button);
        switchEqualizer.setOnClickListener(this);
        imgSave = findViewById(R.id.imgSaveEqualizer);
        imgEdit = findViewById(R.id.imgEditEqualizer);
        imgSave.setVisibility(View.INVISIBLE);
        imgEdit.setVisibility(View.INVISIBLE);
        imgSave.setOnClickListener(this);
        imgEdit.setOnClickListener(this);
        SharedPreferences prefs = getSharedPreferences("sdfgdsfsdf", MODE_PRIVATE);
        // The equalizer switch defaults to on when nothing has been stored yet.
        if (prefs.getBoolean("hdhdhcdbnc",true)){
            switchEqualizer.setChecked(true);
        }else {
            switchEqualizer.setChecked(false);
        }


        this.sliders[0] = (SeekBar) findViewById(R.id.slider_1);
        this.sliderLabels[0] = (TextView) findViewById(R.id.slider_label_1);

        this.sliders[1] = (SeekBar) findViewById(R.id.slider_2);
        this.sliderLabels[1] = (TextView) findViewById(R.id.slider_label_2);

        this.sliders[2] = (SeekBar) findViewById(R.id.slider_3);
        this.sliderLabels[2] = (TextView) findViewById(R.id.slider_label_3);

        this.sliders[3] = (SeekBar) findViewById(R.id.slider_4);
        this.sliderLabels[3] = (TextView) findViewById(R.id.slider_label_4);

        this.sliders[4] = (SeekBar) findViewById(R.id.slider_5);
        this.sliderLabels[4] = (TextView) findViewById(R.id.slider_label_5);

        this.sliders[5] = (SeekBar) findViewById(R.id.slider_6);
        this.sliderLabels[5] = (TextView) findViewById(R.id.slider_label_6);

        this.sliders[6] = (SeekBar) findViewById(R.id.slider_7);
        this.sliderLabels[6] = (TextView) findViewById(R.id.slider_label_7);

        this.sliders[7] = (SeekBar) findViewById(R.id.slider_8);
        this.sliderLabels[7] = (TextView) findViewById(R.id.slider_label_8);
        // Every slider, hidden ones included, gets the shared touch handler so dragging is not
        // taken over by a scrolling parent.
        for (int i = 0; i < this.sliders.length; i++) {
            this.sliders[i].setOnTouchListener(mTouch);
        }

        spinner_Mode = (Spinner) findViewById(R.id.spModeEqualizer);
        // Exactly eleven labels are read, so the string array must hold at least eleven entries or
        // this throws.
        String[] values = getResources().getStringArray(R.array.mode_equalizer);
        arraySpinner = new ArrayList<Label>();
        arraySpinner.add(new Label(values[0]));
        arraySpinner.add(new Label(values[1]));
        arraySpinner.add(new Label(values[2]));
        arraySpinner.add(new Label(values[3]));
        arraySpinner.add(new Label(values[4]));
        arraySpinner.add(new Label(values[5]));
        arraySpinner.add(new Label(values[6]));
        arraySpinner.add(new Label(values[7]));
        arraySpinner.add(new Label(values[8]));
        arraySpinner.add(new Label(values[9]));
        arraySpinner.add(new Label(values[10]));


        adapter = new EffectListAdapter(this, arraySpinner);
        spinner_Mode.setAdapter(adapter);
        // The saved position is applied before the preset listener is attached.
        spinner_Mode.setSelection(savedModePosition);
        spinner_Mode.setOnItemSelectedListener(new EqualizerPresetListener(this));
        txtChangeBassBoost = findViewById(R.id.tv_change_bassboost);
        txtChangeVirtualizer = findViewById(R.id.tv_change_virtualizer);
        txtPercentBassBoost = findViewById(R.id.tvPercentBassEffect);

        txtPercentVirtualizer = findViewById(R.id.tvPercentVirtualizerEffect);

        switchBassBoost = findViewById(R.id.switch_button_bass);
        switchVirtualizerEffect = findViewById(R.id.switch_button_Virtualizer);
        layout_knobBassBoostEffect = findViewById(R.id.layout_bass_booster);
        layout_knobVirtualizerEffect = findViewById(R.id.layout_vituarlizer);

        /*
        * Thiết lập kết nối cho Equalizer
        */
        try {
            // The equalizer is rebuilt on the player's current audio session only when a player
            // exists, and the one it replaces is released. Otherwise MainActivity.equalizer keeps
            // whatever instance it already had, or stays null.
            if (MusicService.mediaPlayer!=null){
                if (MainActivity.equalizer != null) {
                    MainActivity.equalizer.release();
                }
                MainActivity.equalizer = new Equalizer(0, MusicService.mediaPlayer.getAudioSessionId());
            }

            // The equalizer's enabled state is made to follow the switch, which itself follows the
            // stored preference.
            if (MainActivity.equalizer != null) {
                MainActivity.equalizer.setEnabled(false);
                if (switchEqualizer.isChecked()){

                    if (MainActivity.equalizer != null) {
                        MainActivity.equalizer.setEnabled(true);
                    }
                }else if (MainActivity.equalizer!= null){
                    MainActivity.equalizer.setEnabled(false);
                }
                // resetOnStart starts false; when true it forces the equalizer on here and sets
                // every band to the maximum level below.
                if (this.resetOnStart) {
                    if (!MainActivity.equalizer.getEnabled()) {
                        MainActivity.equalizer.setEnabled(true);
                    }
                }
                // The band count and level range read here drive both the slider mapping and which
                // sliders get a listener, at most eight.
                this.number_Bands = MainActivity.equalizer.getNumberOfBands();
                short[] bandLevelRange = MainActivity.equalizer.getBandLevelRange();
                this.minEQLevel = bandLevelRange[0];
                this.maxEQLevel = bandLevelRange[1];
                int i = 0;
                while (i < this.number_Bands && i < this.sliders.length) {
                    MainActivity.equalizer.getBandFreqRange((short) i);
                    this.sliders[i].setOnSeekBarChangeListener(this);
                    i++;
                }
            }
            if (resetOnStart) {
                for (int i = 0; i < this.number_Bands; i++) {
                    MainActivity.equalizer.setBandLevel((short) i, (short) this.maxEQLevel);
                }
                this.resetOnStart = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // initScreen has to run before any scaleValue call that sizes the knobs.
        screenSizer.initScreen(this);
        // Leaves five visible sliders, matching the five percent fields stored in the equalizer
        // model.
        for (int i = 5; i < this.sliders.length; i++) {
            this.sliders[i].setVisibility(View.GONE);
            this.sliderLabels[i].setVisibility(View.GONE);
        }
        /*
        Setup Bassboost Effect
         */
        try {
            if (MusicService.mediaPlayer!=null){
                // Both effects attach to the same audio session with priority 0, and are created
                // only while a player exists. Otherwise mBassBoost stays null and refreshControls
                // falls back to the stored percentages. The shared virtualizer replaced here is
                // released; this screen's bass boost is released when the screen is destroyed.
                mBassBoost = new BassBoost(0, MusicService.mediaPlayer.getAudioSessionId());
                if (MainActivity.virtualizer != null) {
                    MainActivity.virtualizer.release();
                }
                MainActivity.virtualizer = new Virtualizer(0, MusicService.mediaPlayer.getAudioSessionId());
                if (mBassBoost!=null){
                    mBassBoost.setEnabled(PrefsHelper.isBassBoostEnabled(this)); // Setup kích hoạt BassBoost
                }
                if (MainActivity.virtualizer!=null){
                    MainActivity.virtualizer.setEnabled(PrefsHelper.isVirtualizerEnabled(this)); // Setup kích hoạt Virtualizer
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        /**
         * Set up BassBoost
         */

        screenSizer.initScreen(this);
        // Both knobs are drawn at a scaled 260 by 260 and centered in their container layouts.
        knobBassBoostEffect = new RotorView(this,R.drawable.ic_knob_circle_on,R.drawable.ic_knob_circle_off,R.drawable.rotor_on,R.drawable.rotor_off
                ,R.drawable.ic_knob_circle,screenSizer.scaleValue(260),screenSizer.scaleValue(260));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_knobBassBoostEffect.addView(knobBassBoostEffect, params);

        /**
         * Set up Vituarilizer
         */
        knobVirtualizerEffect = new RotorView(this,R.drawable.ic_knob_circle_on,R.drawable.ic_knob_circle_off,R.drawable.rotor_on,R.drawable.rotor_off
                ,R.drawable.ic_knob_circle,screenSizer.scaleValue(260),screenSizer.scaleValue(260));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_knobVirtualizerEffect.addView(knobVirtualizerEffect, params2);


        // The knobs share the slider touch handler so the parent does not intercept rotation
        // gestures.
        knobBassBoostEffect.setOnTouchListener(mTouch);
        knobVirtualizerEffect.setOnTouchListener(mTouch);

        // The full-scale starting values are overwritten by refreshControls at the end of
        // onCreate.
        knobBassBoostEffect.setRotorPercentage(100);
        knobBassBoostEffect.listener = new BassBoostStrengthListener(this);
        knobVirtualizerEffect.setRotorPercentage(100);
        knobVirtualizerEffect.listener = new VirtualizerStrengthListener(this);


        switchBassBoost.setOnCheckedChangeListener(new BassBoostSwitchListener(this));

        switchVirtualizerEffect.setOnCheckedChangeListener(new VirtualizerSwitchListener(this));

        // Must run last, since it reads the effects, knobs, switches and text views set up above.
        refreshControls();


    }




    /**
     * Phương thức về liên quan tới equalizer.
     */
    public void refreshControls() {
        // Converts each band level into slider progress with value*100/(max-min)+50. With a range
        // of -1500..1500, a level of 750 gives 75000/3000+50 = 75 and a level of 0 gives 50.
        // Without an equalizer every band shows 50. A zero-width range throws on division and is
        // caught below.
        int i = 0;
        try {
            while (true) {
                int value = 0;
                if (i >= this.number_Bands) {
                    break;
                }
                if (MainActivity.equalizer != null) {
                    value = MainActivity.equalizer.getBandLevel((short) i);
                }
                int sliderLevel = (value * 100) / (this.maxEQLevel - this.minEQLevel) + 50;
                this.sliders[i].setProgress(sliderLevel);
                i++;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The switch mirrors the equalizer's actual enabled state, which may differ from the
        // stored preference.
        if (MainActivity.equalizer != null) {
            this.switchEqualizer.setChecked(MainActivity.equalizer.getEnabled());
        }
        /*
        * Setup cập nhập bassboost và vituarilizer trên màn hình.
         */

        if (mBassBoost!=null){
            // The stored level on a 0 to 100 scale is multiplied by 10 for the effect's strength;
            // 60 becomes 600, and the rounded strength divided by 10 sets the knob back to 60.
            mBassBoost.setStrength((short)(PrefsHelper.getBassLevel(this)*10));
            knobBassBoostEffect.setRotorPercentage(mBassBoost.getRoundedStrength()/10);
            txtPercentBassBoost.setText(PrefsHelper.getBassLevel(this)+"");
        }else {
            knobBassBoostEffect.setRotorPercentage(PrefsHelper.getBassLevel(this));
            txtPercentBassBoost.setText(PrefsHelper.getBassLevel(this)+"");
        }
        // The switch listener is already attached, so a state change here also reaches
        // BassBoostSwitchListener.
        switchBassBoost.setChecked(PrefsHelper.isBassBoostEnabled(this));
        knobBassBoostEffect.setState(PrefsHelper.isBassBoostEnabled(this));

        // Same strength scaling as the bass boost, applied to the shared virtualizer.
        if (MainActivity.virtualizer!=null){

            MainActivity.virtualizer.setStrength((short)(PrefsHelper.getVirtualizerLevel(this)*10));
            knobVirtualizerEffect.setRotorPercentage(MainActivity.virtualizer.getRoundedStrength()/10);
            txtPercentVirtualizer.setText(""+PrefsHelper.getVirtualizerLevel(this));
        }else {
            knobVirtualizerEffect.setRotorPercentage(PrefsHelper.getVirtualizerLevel(this));
            txtPercentVirtualizer.setText(""+PrefsHelper.getVirtualizerLevel(this));
        }
        // The virtualizer switch listener is also attached already, so a change here reaches it.
        switchVirtualizerEffect.setChecked(PrefsHelper.isVirtualizerEnabled(this));
        knobVirtualizerEffect.setState(PrefsHelper.isVirtualizerEnabled(this));



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the bass boost is released; the equalizer and virtualizer stay alive in
        // MainActivity for other screens.
        if (mBassBoost != null) {
            mBassBoost.release();
        }
    }

    /**
     * Pt lắng nghe sự kiện người dùng click vào biểu tượng đóng (back).
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The Unity interstitial is shown only when MainActivity.showInterstitial returns false,
        // Unity Ads is initialized and the placement is ready.
        if (!MainActivity.showInterstitial() && UnityAds.isInitialized()
                && UnityAds.isReady(getString(R.string.INTER_UNI))) {
            UnityAds.show(EqualizerEffectActivity.this, getString(R.string.INTER_UNI));
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The preference is written only when an equalizer exists, so toggling without one changes
        // neither the effect nor the stored state.
        if (id == R.id.switch_button) {
            if (switchEqualizer.isChecked()) {
                if (MainActivity.equalizer!=null){
                    MainActivity.equalizer.setEnabled(true);
                    PrefsHelper.setEqualizerEnabled(this,true);
                }
            }else {
                if (MainActivity.equalizer!=null){
                    MainActivity.equalizer.setEnabled(false);
                    PrefsHelper.setEqualizerEnabled(this,false);
                }
            }
        }
    }

    @Override public void onProgressChanged(SeekBar seekBar, int level, boolean fromUser) {
        if (MainActivity.equalizer != null) {

            // fromUser is ignored, so the setProgress calls in refreshControls also land here and
            // write the round-tripped level back to the equalizer.
            // Inverse of the mapping in refreshControls, applied as the band level. With a range
            // of -1500..1500, progress 75 gives 3000*75/100-1500 = 750. Integer division
            // truncates, so odd ranges can lose a unit on the round trip.
            int bandLevel = ((this.maxEQLevel - this.minEQLevel) * level / 100) + this.minEQLevel;
            // Only the first number_Bands sliders are searched, so hidden or extra slots never set
            // a level; the loop returns on the first match.
            for (int i = 0; i < this.number_Bands; i++) {
                if (this.sliders[i] == seekBar) {

                    try {
                        MainActivity.equalizer.setBandLevel((short) i, (short) bandLevel);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }

    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Only the five visible sliders are saved, whichever slider was released.
        equalizer_model.percent1 = sliders[0].getProgress();
        equalizer_model.percent2 = sliders[1].getProgress();
        equalizer_model.percent3 = sliders[2].getProgress();
        equalizer_model.percent4 = sliders[3].getProgress();
        equalizer_model.percent5 = sliders[4].getProgress();
        // The row is matched by its current name, and the name is written back unchanged.
        String name = equalizer_model.name;
        try {
            SQLiteDatabase writableDatabase = eqHelper.getWritableDatabase();
            // Values are bound as parameters so mode names with quotes do not break the statement.
            writableDatabase.execSQL("update equalizer set name=?,percent_1=?,percent_2=?,percent_3=?,percent_4=?,percent_5=? where name=?",
                    new Object[]{name, String.valueOf(equalizer_model.percent1), String.valueOf(equalizer_model.percent2),
                            String.valueOf(equalizer_model.percent3), String.valueOf(equalizer_model.percent4),
                            String.valueOf(equalizer_model.percent5), equalizer_model.name});
            // The database is closed after the single update.
            writableDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reloads the first stored row so the in-memory model matches what was written.
        equalizer_model = eqHelper.getEqualizers().get(0);
        // Selects the eleventh spinner entry; if the selection changes, EqualizerPresetListener is
        // notified.
        spinner_Mode.setSelection(10);
    }



    /**
     * Shared by the sliders and knobs: on press it stops the parent from intercepting touches, and
     * on release it lets the parent intercept again.
     */
    public View.OnTouchListener mTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            // The event is passed to the view's own handler here, and returning true marks it
            // consumed so the slider or knob still reacts to it.
            v.onTouchEvent(event);
            return true;
        }
    };

}
