/*
 * Both load outcomes first close the wait dialog by running RewardTimeoutRunnable inline, and a
 * success then shows activity.rewardedVideoAd. isReward is fixed at construction and passed to
 * MainActivity.showGemsDialogStatic when the reward arrives.
 */
package app.ui;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.pelririx.musicplayer.activity.MainActivity;

/**
 * The gift's rewarded video: once loaded the wait dialog closes and the video shows; its reward
 * opens the gems dialog with a random 1 to 50 gems. A failed load only closes the wait dialog.
 */
public class RewardedAdListener implements RewardedVideoAdListener {
    public final MainActivity activity;
    public final boolean isReward;

    public RewardedAdListener(MainActivity activity, boolean isReward) {
        this.activity = activity;
        this.isReward = isReward;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        new RewardTimeoutRunnable(activity).run();
        // isLoaded is checked again before show, so show is skipped if the ad is not reported as
        // loaded at that moment.
        if (activity.rewardedVideoAd.isLoaded()) {
            activity.rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        MainActivity.showGemsDialogStatic(activity, isReward);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        new RewardTimeoutRunnable(activity).run();
    }

    /**
     * Opening, start, close, leaving the app and completion change nothing here.
     */
    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
