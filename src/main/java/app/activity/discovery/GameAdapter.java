/*
 * Adapts a list of GameItem to grid rows: onCreateViewHolder inflates item_game into a GameHolder,
 * which looks up the name view once, and onBindViewHolder fills that view and sets a click that
 * passes the item's packageName to MediaUtils.openStorePage. The list is held by reference, so
 * getItemCount follows it, and RecyclerView only redraws after a notify call.
 */
package app.activity.discovery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.MediaUtils;

import com.pelririx.musicplayer.R;

import java.util.ArrayList;

/**
 * Grid cells of the more-games list; a tap opens the item's store page.
 */
public class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameHolder> {
    public final ArrayList<GameItem> games;
    public final Activity activity;
    public final boolean flag;

    public GameAdapter(ArrayList<GameItem> games, Activity activity, boolean flag) {
        this.games = games;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public GameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        return new GameHolder(LayoutInflater.from(activity).inflate(R.layout.item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(GameHolder holder, int position) {
        // final so the click listener captures this row's item; a later rebind replaces the
        // listener with one for the new item.
        final GameItem game = games.get(position);
        holder.name.setText(game.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaUtils.openStorePage(activity, game.packageName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public static class GameHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public GameHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvNameItemGame);
        }
    }
}
