/*
 * Passes show as false, so a tap hides the grid and clears the activity's enabled flag.
 */
package app.activity.discovery;

import com.pelririx.musicplayer.activity.discovery.DiscoveryActivity;

public class HideMoreGameClickListener extends MoreGameClickListener {
    public HideMoreGameClickListener(DiscoveryActivity activity) {
        super(activity, false);
    }
}
