/*
 * Binds the base listener to one fixed preference key; the base class does all the saving.
 */
package app.player.core.ui;

import com.pelririx.musicplayer.activity.CustomSettingActivity;

/**
 * The switch for pause on a call.
 */
public class PauseCallToggleListener extends SettingToggleListener {
    public PauseCallToggleListener(CustomSettingActivity activity) {
        super(activity, "ncvncerghhdhc");
    }
}
