/*
 * Binds a list of Song to item_song rows, with each holder caching its title and artist views. On
 * a tap, the static MusicService.serviceRunning flag picks the route: a broadcast carrying the
 * song under the action's own name, or a service start with the song under id_song. The song
 * travels as an intent extra, so Song must be Serializable or Parcelable.
 */
package app.player.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Song;

import com.pelririx.musicplayer.R;
import com.pelririx.musicplayer.activity.MusicService;

import java.util.ArrayList;

/**
 * Song list rows (title, artist). A tap plays the song: a running service gets it through
 * "ffgfdbcvbcplay_song_when_service_live", otherwise MusicService starts with it, as the main
 * screen starts it; then the list closes.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {
    public final ArrayList<Song> songs;
    public final Activity activity;

    public SongAdapter(ArrayList<Song> songs, Activity activity) {
        this.songs = songs;
        this.activity = activity;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(activity).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        // final so the click listener captures the song bound to this row.
        final Song song = songs.get(position);
        holder.title.setText(song.title);
        holder.artist.setText(song.artist);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MusicService.serviceRunning) {
                    Intent intent = new Intent("ffgfdbcvbcplay_song_when_service_live");
                    intent.putExtra("ffgfdbcvbcplay_song_when_service_live", song);
                    activity.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent(activity, MusicService.class);
                    intent.putExtra("id_song", song);
                    // From Android 8.0 (API 26) a service started from the background must use
                    // startForegroundService and then call startForeground within a few seconds;
                    // older versions use startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.startForegroundService(intent);
                    } else {
                        activity.startService(intent);
                    }
                }
                // Runs after either route, so the list screen closes on every tap.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static class SongHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView artist;

        public SongHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitleItemSong);
            artist = itemView.findViewById(R.id.tvArtistItemSong);
        }
    }
}
