package app.activity.discovery;

import android.content.Intent;
import android.view.View;

import com.pelririx.musicplayer.activity.VipActivity;
import com.pelririx.musicplayer.activity.discovery.DiscoveryActivity;

/**
 * Opens the VIP screen with "id" true, so closing it returns here.
 */
public class UpgradeClickListener implements View.OnClickListener {
    public final DiscoveryActivity activity;

    public UpgradeClickListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, VipActivity.class);
        intent.putExtra("id", true);
        activity.startActivity(intent);
    }
}
