/*
 * Fixes rateState at 2, so a tap rates two stars through StarClickListener.
 */
package app.activity.discovery;

import com.pelririx.musicplayer.activity.discovery.DiscoveryActivity;

public class Star2ClickListener extends StarClickListener {
    public Star2ClickListener(DiscoveryActivity activity) {
        super(activity, 2);
    }
}
