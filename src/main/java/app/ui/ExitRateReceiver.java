/*
 * Every broadcast delivered here finishes the activity and the intent is never inspected, so the
 * registration's filter alone limits which broadcasts close the screen.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelririx.musicplayer.activity.MainActivity;

/**
 * "exitFromRateApp": the rating screen opened from back was answered, so the main screen closes.
 */
public class ExitRateReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public ExitRateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
