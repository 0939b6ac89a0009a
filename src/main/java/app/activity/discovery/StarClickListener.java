/*
 * Each tap passes its fixed rateState, 1 to 5 in the subclasses, to StarActivity.rate, then calls
 * DiscoveryActivity.updateStars on the same activity, always in that order.
 */
package app.activity.discovery;

import android.view.View;

import com.pelririx.musicplayer.activity.StarActivity;
import com.pelririx.musicplayer.activity.discovery.DiscoveryActivity;

/**
 * A rating star of the discovery screen: rates like the rating screen, then shows the stars.
 */
public class StarClickListener implements View.OnClickListener {
    public final DiscoveryActivity activity;
    /**
     * Set once in the constructor and never changed afterwards.
     */
    public final int rateState;

    public StarClickListener(DiscoveryActivity activity, int rateState) {
        this.activity = activity;
        this.rateState = rateState;
    }

    @Override
    public void onClick(View view) {
        StarActivity.rate(activity, rateState);
        DiscoveryActivity.updateStars(activity);
    }
}
