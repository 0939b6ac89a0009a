/*
 * Only hides: repeated taps leave the layout GONE, and one instance can serve several views.
 */
package app.ui;

import android.view.View;

import com.pelririx.musicplayer.activity.MainActivity;

/**
 * Hides the exit dialog; a tap on its backdrop or on Cancel.
 */
public class ExitDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialogLayout.setVisibility(View.GONE);
    }
}
