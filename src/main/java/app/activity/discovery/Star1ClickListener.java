/*
 * Fixes rateState at 1, so a tap rates one star through StarClickListener.
 */
package app.activity.discovery;

import com.pelririx.musicplayer.activity.discovery.DiscoveryActivity;

public class Star1ClickListener extends StarClickListener {
    public Star1ClickListener(DiscoveryActivity activity) {
        super(activity, 1);
    }
}
