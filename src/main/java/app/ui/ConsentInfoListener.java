/*
 * Only the UNKNOWN status reaches the location test. The EEA-or-unknown branch hands the decision
 * to MainActivity.loadConsentForm, while every other branch settles the ad mode at once through
 * setPersonalizedAds or setNonPersonalizedAds.
 */
package app.ui;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.pelririx.musicplayer.activity.MainActivity;

/**
 * The stored consent picks the ads; with none stored, a user in the EEA (or of unknown location)
 * is asked through the consent form. A failed update serves non-personalized ads.
 */
public class ConsentInfoListener implements ConsentInfoUpdateListener {
    public final MainActivity activity;

    public ConsentInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        if (consentStatus == ConsentStatus.PERSONALIZED) {
            MainActivity.setPersonalizedAds(activity);
        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            MainActivity.setNonPersonalizedAds(activity);
        } else if (ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()) {
            MainActivity.loadConsentForm(activity);
        } else {
            // Known to be outside the EEA with no stored answer: personalized, the same rule
            // AdHelper.isPersonalized uses.
            MainActivity.setPersonalizedAds(activity);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        MainActivity.setNonPersonalizedAds(activity);
    }
}
