/*
 * Reads the song from the extra as Serializable; a missing extra gives null, and the screen is
 * then left as it was.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.model.Song;

import com.pelririx.musicplayer.R;
import com.pelririx.musicplayer.activity.MainActivity;

/**
 * "ffgfdbcvbcplay_song": the main screen keeps the song and shows its title with the pause icon.
 */
public class PlaySongReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public PlaySongReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Song song = (Song) intent.getSerializableExtra("ffgfdbcvbcplay_song");
        if (song != null) {
            activity.song = song;
            // songNameText and playButton are static on MainActivity, so this updates whichever
            // views they hold, while song is set on this instance.
            MainActivity.songNameText.setText(song.title);
            MainActivity.playButton.setImageResource(R.drawable.ic_pause_main);
        }
    }
}
