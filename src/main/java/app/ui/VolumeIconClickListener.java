/*
 * Click handler for the volume icon on MainActivity that toggles between two views the activity
 * exposes, showing one and hiding the other on each click.
 */
package app.ui;

import android.view.View;

import com.pelririx.musicplayer.activity.MainActivity;

/**
 * Swaps the volume bar and the option buttons that share its frame.
 */
public class VolumeIconClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VolumeIconClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only VISIBLE counts as shown, so an INVISIBLE volume bar is treated as hidden and
        // becomes VISIBLE. The two views always end in opposite states: a visible bar becomes GONE
        // and the options become VISIBLE.
        boolean shown = activity.volumeControlLayout.getVisibility() == View.VISIBLE;
        activity.volumeControlLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
        activity.optionFrameLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
