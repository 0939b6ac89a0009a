// Stand-in for the Google Consent SDK class ConsentForm, which is not served here: instead of the
// web form, show() opens a plain dialog listing the enabled choices.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import standin.ads.AdStandIn;

public final class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;
    private final List<String> labels = new ArrayList<>();
    private final List<ConsentStatus> choices = new ArrayList<>();
    private boolean loaded;

    private ConsentForm(Builder b) {
        context = b.context;
        listener = b.listener != null ? b.listener : new ConsentFormListener() {
        };
        if (b.personalized) {
            labels.add("Personalized ads");
            choices.add(ConsentStatus.PERSONALIZED);
        }
        if (b.nonPersonalized) {
            labels.add("Non-personalized ads");
            choices.add(ConsentStatus.NON_PERSONALIZED);
        }
        if (b.adFree) {
            labels.add("Ad-free");
            // The ad-free choice leaves the status unknown.
            choices.add(ConsentStatus.UNKNOWN);
        }
    }

    /**
     * Load always succeeds, posted through AdStandIn, whereas the SDK fetches a web form and can
     * fail with onConsentFormError.
     */
    public void load() {
        AdStandIn.post(() -> {
            loaded = true;
            listener.onConsentFormLoaded();
        });
    }

    public void show() {
        if (!loaded) {
            listener.onConsentFormError("Consent form is not ready to be displayed.");
            return;
        }
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    dialog.dismiss();
                    ConsentStatus status = choices.get(which);
                    listener.onConsentFormClosed(status, status == ConsentStatus.UNKNOWN);
                })
                .show();
        listener.onConsentFormOpened();
    }

    public static final class Builder {
        private final Context context;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;
        private boolean adFree;

        /**
         * privacyUrl is ignored, so a null URL still builds a form here, whereas the Consent SDK's
         * ConsentForm throws IllegalArgumentException.
         */
        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
