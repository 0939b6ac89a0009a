/*
 * Binds the base listener to one fixed preference key; the base class does all the saving.
 */
package app.player.core.ui;

import com.pelririx.musicplayer.activity.CustomSettingActivity;

/**
 * The switch for resume after a call.
 */
public class ResumeCallToggleListener extends SettingToggleListener {
    public ResumeCallToggleListener(CustomSettingActivity activity) {
        super(activity, "cbcbfrehshs");
    }
}
