/*
 * Fixes rateState at 4, so a tap rates four stars through StarClickListener.
 */
package app.activity.discovery;

import com.pelririx.musicplayer.activity.discovery.DiscoveryActivity;

public class Star4ClickListener extends StarClickListener {
    public Star4ClickListener(DiscoveryActivity activity) {
        super(activity, 4);
    }
}
