// Stand-in for the Google Consent SDK class ConsentInformation, which is not served here: there is
// no consent server or location service, so an update answers the stored status and every
// request counts as possibly in the EEA. The status is kept in a preferences file of its own.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import standin.ads.AdStandIn;

public final class ConsentInformation {
    private static ConsentInformation instance;

    private final Context appContext;

    private ConsentInformation(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences("consent_standin", Context.MODE_PRIVATE);
    }

    /**
     * The publisher ids are ignored and no server is asked; the stored status is posted back,
     * where the SDK fetches it over the network.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        AdStandIn.post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs().getString("status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs().edit().putString("status", status.name()).apply();
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
