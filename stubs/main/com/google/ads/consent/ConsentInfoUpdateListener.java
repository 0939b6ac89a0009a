// Stand-in for the Google Consent SDK interface ConsentInfoUpdateListener, which is not served
// here.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
