/*
 * Resets the views through MainActivity's static fields, then sets the activity itself as click
 * listener on play, next and previous, so MainActivity's own onClick handles them again. The
 * intent's extras are ignored.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelririx.musicplayer.R;
import com.pelririx.musicplayer.activity.MainActivity;

/**
 * "ffgfdbcvbcstop_song": the service ended, so the main screen goes back to its placeholder title
 * and the play icon, and takes back the player buttons that the service had made its own.
 */
public class StopSongReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public StopSongReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.playButton.setImageResource(R.drawable.ic_play_main);
        // Given a string resource id, so the text follows the current locale.
        MainActivity.songNameText.setText(R.string.main_click_play);
        MainActivity.playButton.setOnClickListener(activity);
        MainActivity.nextButton.setOnClickListener(activity);
        MainActivity.preButton.setOnClickListener(activity);
    }
}
