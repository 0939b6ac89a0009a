/*
 * Binds the base listener to one fixed preference key; the base class does all the saving.
 */
package app.player.core.ui;

import com.pelririx.musicplayer.activity.CustomSettingActivity;

/**
 * The switch for resume when the headset is plugged in.
 */
public class ResumeToggleListener extends SettingToggleListener {
    public ResumeToggleListener(CustomSettingActivity activity) {
        super(activity, "cbcvbdcvrh");
    }
}
