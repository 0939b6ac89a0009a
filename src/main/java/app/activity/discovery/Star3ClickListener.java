/*
 * Fixes rateState at 3, so a tap rates three stars through StarClickListener.
 */
package app.activity.discovery;

import com.pelririx.musicplayer.activity.discovery.DiscoveryActivity;

public class Star3ClickListener extends StarClickListener {
    public Star3ClickListener(DiscoveryActivity activity) {
        super(activity, 3);
    }
}
