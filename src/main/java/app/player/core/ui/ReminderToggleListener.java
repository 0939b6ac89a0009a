/*
 * Binds the base listener to one fixed preference key; the base class does the saving.
 */
package app.player.core.ui;

import com.pelririx.musicplayer.activity.CustomSettingActivity;

/**
 * The switch for the reminder.
 */
public class ReminderToggleListener extends SettingToggleListener {
    public ReminderToggleListener(CustomSettingActivity activity) {
        super(activity, "jghjfgdvvfrh");
    }
}
