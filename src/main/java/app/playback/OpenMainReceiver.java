/*
 * initViews runs on every delivery, before the save, and the intent's extras are never read.
 */
package app.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.store.NowPlayingStore;

import com.pelririx.musicplayer.activity.MusicService;

/**
 * A re-opened main screen asks for "ffgfdbcvbcopen_main_activity": the service takes its new
 * views and announces the current song again so the screen shows it.
 */
public class OpenMainReceiver extends BroadcastReceiver {
    public final MusicService service;

    public OpenMainReceiver(MusicService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MusicService.initViews(service);
        // NowPlayingStore.save with null would clear the stored song, so the check keeps it when
        // the service has no current song.
        if (service.currentSong != null) {
            NowPlayingStore.save(service, service.currentSong);
        }
    }
}
