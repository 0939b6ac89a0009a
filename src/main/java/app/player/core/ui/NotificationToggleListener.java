/*
 * Binds the base listener to one fixed preference key; the base class does all the saving.
 */
package app.player.core.ui;

import com.pelririx.musicplayer.activity.CustomSettingActivity;

/**
 * The switch for the playback notification.
 */
public class NotificationToggleListener extends SettingToggleListener {
    public NotificationToggleListener(CustomSettingActivity activity) {
        super(activity, "hdhgcjmfjcjnk");
    }
}
