/*
 * Reads the button index from the extra id_button_notifi, defaulting to -1, so a missing or
 * unknown index matches no branch and does nothing.
 */
package app.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelririx.musicplayer.activity.MusicService;

/**
 * Runs the notification buttons that MusicService re-sends on "ffgfdbcvbccontrol_music_notify":
 * 0 previous, 1 next, 2 play/pause, 3 stop the service.
 */
public class ControlReceiver extends BroadcastReceiver {
    public final MusicService service;

    public ControlReceiver(MusicService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int button = intent.getIntExtra("id_button_notifi", -1);
        if (button == 0 || button == 1) {
            // 0 and 1 share one call: button == 1 is true only for next, so 0 skips back; the
            // second argument is always true here.
            service.skipSong(button == 1, true);
        } else if (button == 2) {
            // A null player counts as not playing, so the button then starts playback.
            if (MusicService.mediaPlayer != null && MusicService.mediaPlayer.isPlaying()) {
                service.pause();
            } else {
                service.play();
            }
        } else if (button == 3) {
            service.stopSelf();
        }
    }
}
