/*
 * Adds no behaviour of its own: all click handling comes from VipClickListener, which is given the
 * discovery activity.
 */
package app.activity.discovery;

import app.ui.VipClickListener;

import com.pelririx.musicplayer.activity.discovery.DiscoveryActivity;

/**
 * The discovery screen's upgrade link: opens the VIP screen like the main screen's VIP button.
 */
public class UpgradeClickListener extends VipClickListener {
    public UpgradeClickListener(DiscoveryActivity activity) {
        super(activity);
    }
}
