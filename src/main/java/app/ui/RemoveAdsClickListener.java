/*
 * A tap starts the same remove-ads request as the consent form's ad-free answer, through
 * MainActivity.requestRemoveAds.
 */
package app.ui;

import android.view.View;

import com.pelririx.musicplayer.activity.MainActivity;

public class RemoveAdsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RemoveAdsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.requestRemoveAds(activity);
    }
}
