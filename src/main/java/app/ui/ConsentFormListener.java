/*
 * Relies on MainActivity.consentForm already holding the form this listener serves, because
 * onConsentFormLoaded shows that field. The ad-free answer is checked before the consent status,
 * so it wins even if a status was also chosen.
 */
package app.ui;

import com.google.ads.consent.ConsentStatus;
import com.pelririx.musicplayer.activity.MainActivity;

/**
 * Shows the consent form once loaded and routes the answer: ad-free starts the remove-ads
 * purchase, otherwise personalized or non-personalized ads. A form error serves non-personalized
 * ads.
 */
public class ConsentFormListener extends com.google.ads.consent.ConsentFormListener {
    public final MainActivity activity;

    public ConsentFormListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoaded() {
        activity.consentForm.show();
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        if (userPrefersAdFree) {
            MainActivity.requestRemoveAds(activity);
        } else if (consentStatus == ConsentStatus.PERSONALIZED) {
            MainActivity.setPersonalizedAds(activity);
        } else {
            // Any status other than PERSONALIZED, including UNKNOWN, falls to non-personalized
            // ads.
            MainActivity.setNonPersonalizedAds(activity);
        }
    }

    @Override
    public void onConsentFormError(String reason) {
        MainActivity.setNonPersonalizedAds(activity);
    }
}
