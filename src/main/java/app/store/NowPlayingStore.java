/*
 * A static holder: every save overwrites nowPlaying, and only a non-null song sends the broadcast,
 * so listeners are not told when it is cleared.
 */
package app.store;

import android.content.Context;
import android.content.Intent;

import app.model.Song;

/**
 * Keeps the song now playing and announces it with "ffgfdbcvbcplay_song"; null clears it.
 */
public class NowPlayingStore {
    public static Song nowPlaying;

    public static void save(Context context, Song song) {
        nowPlaying = song;
        if (song != null) {
            Intent intent = new Intent("ffgfdbcvbcplay_song");
            intent.putExtra("ffgfdbcvbcplay_song", song);
            context.sendBroadcast(intent);
        }
    }
}
