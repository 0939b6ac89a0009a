/*
 * The null and showing checks make a run with no dialog, or a repeated run, do nothing;
 * RewardedAdListener calls run directly on both load success and load failure.
 */
package app.ui;

import com.pelririx.musicplayer.activity.MainActivity;

/**
 * Closes the gift's wait dialog, if it is still showing.
 */
public class RewardTimeoutRunnable implements Runnable {
    public final MainActivity activity;

    public RewardTimeoutRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
