/*
 * Fixes rateState at 5, so a tap rates five stars through StarClickListener.
 */
package app.activity.discovery;

import com.pelririx.musicplayer.activity.discovery.DiscoveryActivity;

public class Star5ClickListener extends StarClickListener {
    public Star5ClickListener(DiscoveryActivity activity) {
        super(activity, 5);
    }
}
