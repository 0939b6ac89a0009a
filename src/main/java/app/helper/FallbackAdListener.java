/*
 * Handles one ad request that may be retried as a banner. It holds the activity, the target layout
 * and two flags, and only forwards them to AdHelper.
 */
package app.helper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;


import com.google.android.gms.ads.AdListener;

/**
 * On failure it hides the layout and, unless disableFallback is set, passes it to
 * AdHelper.loadBanner. Each impression is logged through AdHelper.logEvent.
 */
public class FallbackAdListener extends AdListener {

    public final Activity activity;
    public final LinearLayout layout;
    public final boolean disableFallback;
    public final boolean compact;

    public FallbackAdListener(Activity activity, LinearLayout layout, boolean disableFallback, boolean compact) {
        this.activity = activity;
        this.layout = layout;
        this.disableFallback = disableFallback;
        this.compact = compact;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        layout.setVisibility(View.GONE);

        // When disableFallback is true, the attempt ends with the layout hidden. Otherwise the
        // layout is handed to a banner load, with compact as the size choice and true as the last
        // argument.
        if (this.disableFallback == false) {
            AdHelper.loadBanner(layout, activity, compact, true);
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        try {
            // The position value is the simple class name of the hosting activity. Logging errors
            // are printed so that impression handling itself does not fail.
            AdHelper.logEvent(activity, "ads_view_native_gg", "position", activity.getClass().getSimpleName());
        } catch (Exception f) {
            f.printStackTrace();
        }
    }
}
