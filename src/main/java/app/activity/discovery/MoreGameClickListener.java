/*
 * One click handler writes the same boolean to DiscoveryActivity.enabled and to the grid's
 * visibility, keeping the two in step; the one-argument constructor means show.
 */
package app.activity.discovery;

import android.view.View;

import com.pelririx.musicplayer.activity.discovery.DiscoveryActivity;

/**
 * Shows the more-games grid (HideMoreGameClickListener hides it).
 */
public class MoreGameClickListener implements View.OnClickListener {
    public final DiscoveryActivity activity;
    public final boolean show;

    public MoreGameClickListener(DiscoveryActivity activity) {
        this(activity, true);
    }

    public MoreGameClickListener(DiscoveryActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onClick(View view) {
        activity.enabled = show;
        // GONE rather than INVISIBLE, so the hidden grid also gives up its layout space.
        activity.moreGameList.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
