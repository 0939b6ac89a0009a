/*
 * Lists the device's songs in a RecyclerView. onCreate sets up the toolbar and the list, then
 * starts LoadSongsTask. That task queries songs through MediaUtils on a background thread and
 * then, back on the main thread, stores the result and attaches a SongAdapter; until then the list
 * stays empty and the songs field is null. A banner ad is loaded into the lnNative layout, and the
 * toolbar menu carries a search view.
 */
package com.pelririx.musicplayer.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import app.helper.AdHelper;

import app.player.core.ui.SongAdapter;

import app.helper.MediaUtils;
import app.model.Song;

import com.pelririx.musicplayer.R;

import java.util.ArrayList;

public class ListSongActivity extends AppCompatActivity {

    public Toolbar toolbar;
    //song list variables
    public ArrayList<Song> songs;
    public RecyclerView songList;
    public SongAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_activity_list_song);
        MediaUtils.setStatusBarColor(this, R.color.status_bar);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
            }
        }catch (Exception e){e.printStackTrace();}
        //Setup toolbar
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle(R.string.choose_music);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        songList = (RecyclerView) findViewById(R.id.rvList);
        // A fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip remeasuring itself.
        songList.setHasFixedSize(true);
        //vertical layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Set layout to recyclerView
        songList.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not pass its scroll events on to a
        // nested-scrolling parent.
        songList.setNestedScrollingEnabled(false);
        //Load songs
        new LoadSongsTask().execute();

        try {
            LinearLayout nativeAdLayout = (LinearLayout) findViewById(R.id.lnNative);
            // The banner is loaded after the task has started, and a failure here is caught so the
            // list still fills.
            AdHelper.loadBanner(nativeAdLayout, this, true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem myActionMenuItem = menu.findItem( R.id.action_search_main);
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                return true;
            }
        });
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                this.onBackPressed();
                break;
            default:
                break;
        }
        // Returns true for every item, so items other than home are consumed here and never reach
        // the superclass.
        return true;
    }



    /**
     * Load song list in background Thread
     */

    public class LoadSongsTask extends AsyncTask<Void, Integer, ArrayList<Song>> {
        @Override
        public ArrayList<Song> doInBackground(Void... voids) {
            // Runs off the main thread because the media query can be slow; nothing in this method
            // may touch views.
            return MediaUtils.getAllSongs(ListSongActivity.this);
        }
        @Override
        public void onPostExecute(final ArrayList<Song> result) {
            super.onPostExecute(result);
            try {
                // onPostExecute runs on the main thread, so the RecyclerView can safely receive
                // its adapter here.
                ListSongActivity.this.songs = result;
                adapter = new SongAdapter(ListSongActivity.this.songs,ListSongActivity.this);
                songList.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



}
