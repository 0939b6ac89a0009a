/*
 * finish closes only MainActivity; it does not stop other activities or a running MusicService.
 */
package app.ui;

import android.view.View;

import com.pelririx.musicplayer.activity.MainActivity;

/**
 * The exit dialog's Yes: leaves the app.
 */
public class ExitConfirmListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
