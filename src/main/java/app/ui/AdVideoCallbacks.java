package app.ui;

import com.google.android.gms.ads.VideoController;

/**
 * Video events of a native ad; none of them changes the screen.
 */
public class AdVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
}
