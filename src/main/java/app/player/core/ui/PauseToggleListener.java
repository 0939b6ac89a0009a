/*
 * Binds the base listener to one fixed preference key; the base class does all the saving.
 */
package app.player.core.ui;

import com.pelririx.musicplayer.activity.CustomSettingActivity;

/**
 * The switch for pause when the headset is unplugged.
 */
public class PauseToggleListener extends SettingToggleListener {
    public PauseToggleListener(CustomSettingActivity activity) {
        super(activity, "bcvbgdgdfg");
    }
}
