/*
 * Drives playback through MusicService and MainActivity, mostly through their static state: the
 * media player, the playlist of three songs, the current index and the repeat mode, plus
 * MainActivity's static views. Cases press on-screen, list and notification buttons, or send
 * broadcasts for headset, phone, delete, queue and play-from-now events, then let the clock run so
 * the service's handlers and timers act before the checks. Mode, headset and call behavior also
 * depend on stored preferences, which are read back or changed through prefs().
 */
package com.pelririx.musicplayer.playback;

import android.app.Notification;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.PrefsHelper;
import app.model.Song;
import app.playback.RepeatMode;

import com.pelririx.musicplayer.AppTestBase;
import com.pelririx.musicplayer.R;
import com.pelririx.musicplayer.activity.ListSongActivity;
import com.pelririx.musicplayer.activity.MainActivity;
import com.pelririx.musicplayer.activity.MusicService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackTest extends AppTestBase {

    /**
     * Returns the drawable resource id the image was created from, which shows which icon the code
     * set.
     */
    public static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the song title from MainActivity's static title view.
     */
    public static String title() {
        return MainActivity.songNameText.getText().toString();
    }

    /**
     * Broadcasts, then runs the queued work, so the receivers have acted before the caller checks
     * anything.
     */
    public void send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    @Test
    public void mainScreenPlaysASongWithItsTimesAndControls() {
        startMain();
        assertTrue(MusicService.mediaPlayer.isPlaying());
        assertEquals(service.currentSong.title, title());
        assertTrue(Arrays.asList("Alpha", "Beta", "Gamma").contains(title()));
        // After 2.5 s, the start time shows "0:02" with seconds truncated, and the progress is 2 s
        // as a percent of the whole-second length, e.g. 200/180 = 1 for a three-minute song.
        idleFor(2500);
        int total = MusicService.mediaPlayer.getDuration();
        assertEquals("0:02", MainActivity.startTimeText.getText().toString());
        assertEquals((total / 1000 / 60) + ":" + String.format("%02d", total / 1000 % 60), MainActivity.endTimeText.getText().toString());
        assertEquals(200 / (total / 1000), MainActivity.progressSeekBar.getProgress());

        MainActivity.playButton.performClick();
        idle();
        assertFalse(MusicService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_main, icon(MainActivity.playButton));
        MainActivity.playButton.performClick();
        idle();
        assertTrue(MusicService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_main, icon(MainActivity.playButton));

        int first = MusicService.currentIndex;
        MainActivity.nextButton.performClick();
        idle();
        // Next wraps around the three songs; two presses of previous from first+1 reach first-1,
        // written as (first+2)%3.
        assertEquals((first + 1) % 3, MusicService.currentIndex);
        assertEquals(MusicService.playlist.get((first + 1) % 3).title, title());
        MainActivity.preButton.performClick();
        MainActivity.preButton.performClick();
        idle();
        assertEquals((first + 2) % 3, MusicService.currentIndex);
        assertTrue(MusicService.mediaPlayer.isPlaying());

        MainActivity.progressSeekBar.setProgress(50);
        // The seek only happens when the stop-tracking callback runs, and it lands at half the
        // duration, within one second.
        service.onStopTrackingTouch(MainActivity.progressSeekBar);
        idle();
        assertEquals(MusicService.mediaPlayer.getDuration() / 2, MusicService.mediaPlayer.getCurrentPosition(), 1000);
    }

    @Test
    public void modeButtonCyclesAndTheServiceFollowsTheSavedMode() {
        startMain();
        MainActivity.nextButton.performClick();
        idle();
        MainActivity.modeButton.performClick();
        // The mode is kept under "gfgdf"; presses here store 1 (shuffle), 3 (repeat one), then 0
        // (normal).
        assertEquals(1, prefs().getInt("gfgdf", -1));
        assertEquals("SHUFFLE", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_shuffle, icon(MainActivity.modeButton));
        MainActivity.modeButton.performClick();
        assertEquals(3, prefs().getInt("gfgdf", -1));
        assertEquals("REPEAT ONE", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat_one, icon(MainActivity.modeButton));
        assertEquals(RepeatMode.REPEAT_ONE, MusicService.repeatMode);

        int index = MusicService.currentIndex;
        // Running past the song's end in repeat-one mode replays the same index, while normal mode
        // moves on to the next.
        idleFor(MusicService.mediaPlayer.getDuration() + 500);
        assertEquals(index, MusicService.currentIndex);
        assertTrue(MusicService.mediaPlayer.isPlaying());

        MainActivity.modeButton.performClick();
        assertEquals(0, prefs().getInt("gfgdf", -1));
        assertEquals("NORMAL", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat_all_main, icon(MainActivity.modeButton));
        idleFor(MusicService.mediaPlayer.getDuration() + 500);
        assertEquals((index + 1) % 3, MusicService.currentIndex);
    }

    @Test
    public void songListPlaysTheTappedSongAndCloses() {
        ListSongActivity list = Robolectric.buildActivity(ListSongActivity.class).setup().get();
        // Lets the list load its three songs before rows are looked up.
        idle();
        RecyclerView rows = list.findViewById(R.id.rvList);
        assertEquals(3, rows.getAdapter().getItemCount());
        View beta = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Beta", ((TextView) beta.findViewById(R.id.tvTitleItemSong)).getText().toString());
        // The first tap finishes the list and asks for the service, which startAskedService
        // starts; once the service is running, the second tap plays directly.
        beta.performClick();
        assertTrue(list.isFinishing());
        startAskedService();
        assertEquals("Beta", service.currentSong.title);
        assertTrue(MusicService.mediaPlayer.isPlaying());

        list = Robolectric.buildActivity(ListSongActivity.class).setup().get();
        idle();
        rows = list.findViewById(R.id.rvList);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertTrue(list.isFinishing());
        assertEquals("Gamma", service.currentSong.title);
        assertEquals(2, MusicService.currentIndex);
        assertEquals(3, MusicService.playlist.size());
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsWork() {
        startMain();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Inflates the notification's remote layout so its buttons can be clicked like real views.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(title(), ((TextView) view.findViewById(R.id.tvTitleNotify)).getText().toString());
        int index = MusicService.currentIndex;
        view.findViewById(R.id.imgNextNotify).performClick();
        idle();
        assertEquals((index + 1) % 3, MusicService.currentIndex);
        view.findViewById(R.id.imgPreviousNotify).performClick();
        idle();
        assertEquals(index, MusicService.currentIndex);
        view.findViewById(R.id.imgPlayNotify).performClick();
        idle();
        assertFalse(MusicService.mediaPlayer.isPlaying());
        view.findViewById(R.id.imgPlayNotify).performClick();
        idle();
        assertTrue(MusicService.mediaPlayer.isPlaying());
        // Cancel makes the service stop itself; after destroy the screen shows the click-to-play
        // text, and play opens the song list instead.
        view.findViewById(R.id.imgCancelNotify).performClick();
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        serviceController.destroy();
        idle();
        assertFalse(MusicService.serviceRunning);
        assertEquals(app.getString(R.string.main_click_play), title());
        assertEquals(R.drawable.ic_play_main, icon(MainActivity.playButton));
        shadowOf(app).clearNextStartedActivities();
        MainActivity.playButton.performClick();
        nextActivity(ListSongActivity.class);
    }

    /**
     * State 1 means the headset is plugged in and 0 that it is unplugged.
     */
    public Intent headset(int state) {
        return new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state);
    }

    public Intent phone(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }

    @Test
    public void headsetAndCallsPauseAndResumeAsTheSettingsSay() {
        startMain();
        // Plugging in first makes the following unplug a real change, which pauses; plugging in
        // again resumes.
        send(headset(1));
        send(headset(0));
        assertFalse(MusicService.mediaPlayer.isPlaying());
        send(headset(1));
        assertTrue(MusicService.mediaPlayer.isPlaying());
        send(phone(TelephonyManager.EXTRA_STATE_RINGING));
        assertFalse(MusicService.mediaPlayer.isPlaying());
        send(phone(TelephonyManager.EXTRA_STATE_IDLE));
        assertTrue(MusicService.mediaPlayer.isPlaying());

        // Turning off these two settings stops both an unplug and a ringing call from pausing.
        prefs().edit().putBoolean("bcvbgdgdfg", false).putBoolean("ncvncerghhdhc", false).commit();
        send(headset(0));
        send(phone(TelephonyManager.EXTRA_STATE_RINGING));
        assertTrue(MusicService.mediaPlayer.isPlaying());
    }

    @Test
    public void deleteQueueAndPlayFromNowBroadcasts() {
        startMain();
        Song current = service.currentSong;
        Song other = MusicService.playlist.get((MusicService.currentIndex + 1) % 3);
        // Deleting another song shrinks the playlist and shifts the index, so the same song stays
        // current.
        send(new Intent("ffgfdbcvbcdelete_song").putExtra("ffgfdbcvbcdelete_song", other.path));
        assertEquals(2, MusicService.playlist.size());
        assertFalse(MusicService.playlist.contains(other));
        assertEquals(current.path, MusicService.playlist.get(MusicService.currentIndex).path);

        // A queued song is appended at the end, here index 2.
        send(new Intent("ffgfdbcvbcadd_queue_song").putExtra("ffgfdbcvbcadd_queue_song", other));
        assertEquals(3, MusicService.playlist.size());
        assertEquals(other.path, MusicService.playlist.get(2).path);

        send(new Intent("ffgfdbcvbcplay_from_now").putExtra("ffgfdbcvbcplay_from_now", 2));
        assertEquals(other.path, service.currentSong.path);
        assertEquals(other.title, title());
        assertTrue(MusicService.mediaPlayer.isPlaying());

        // Deleting the current song moves playback to a different one.
        send(new Intent("ffgfdbcvbcdelete_song").putExtra("ffgfdbcvbcdelete_song", other.path));
        assertNotEquals(other.path, service.currentSong.path);
        assertEquals(2, MusicService.playlist.size());
    }

    @Test
    public void aRemovedTaskIsResumedByTheNextServiceAtItsPosition() {
        startMain();
        // Five seconds in, removing the task saves the song path followed by a separator and the
        // position.
        idleFor(5000);
        String path = service.currentSong.path;
        service.onTaskRemoved(null);
        assertTrue(PrefsHelper.getSavedPlayInfo(app).startsWith(path + ":::::::"));

        // A new service resumes the saved song within 200 ms of the saved 5000 ms and clears the
        // saved record.
        MusicService restarted = Robolectric.buildService(MusicService.class).create().startCommand(0, 1).get();
        idle();
        assertEquals(path, restarted.currentSong.path);
        assertEquals(5000, MusicService.mediaPlayer.getCurrentPosition(), 200);
        assertTrue(MusicService.mediaPlayer.isPlaying());
        assertEquals("", PrefsHelper.getSavedPlayInfo(app));
    }

    @Test
    public void aReopenedMainScreenShowsAndDrivesTheSong() {
        startMain();
        String playing = service.currentSong.title;
        // A second MainActivity binds to the running song and its play button controls the shared
        // player.
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(playing, reopened.song.title);
        assertEquals(playing, ((TextView) reopened.findViewById(R.id.tvNameSongMain)).getText().toString());
        reopened.findViewById(R.id.btPlayMain).performClick();
        idle();
        assertFalse(MusicService.mediaPlayer.isPlaying());
    }
}
