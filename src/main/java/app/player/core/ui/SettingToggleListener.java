/*
 * Each instance writes one boolean key of the private preferences file on every checked change;
 * subclasses supply only the key.
 */
package app.player.core.ui;

import android.content.Context;
import android.widget.CompoundButton;

import com.pelririx.musicplayer.activity.CustomSettingActivity;

/**
 * Stores a settings switch in the key the settings screen and MusicService read it from.
 */
public class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CustomSettingActivity activity;
    public final String key;

    public SettingToggleListener(CustomSettingActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit writes synchronously on the calling thread, so the value is stored before the
        // handler returns.
        activity.getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE).edit().putBoolean(key, isChecked).commit();
    }
}
