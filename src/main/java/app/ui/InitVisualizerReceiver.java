/*
 * Ignores the intent's extras and calls MainActivity.switchVisualizerFromActivity with true on
 * every delivery, so that method decides what a repeated delivery does.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelririx.musicplayer.activity.MainActivity;

/**
 * "ffgfdbcvbcinit_visualizer": a new player exists, so the next visualizer attaches to it.
 */
public class InitVisualizerReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public InitVisualizerReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.switchVisualizerFromActivity(activity, true);
    }
}
