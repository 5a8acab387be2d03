/*
 * Keeps the settings from AATKit.init in static fields and answers per-network consent, never
 * null, defaulting to UNKNOWN.
 */
package com.taltator.addapptr;

import android.content.Context;

/**
 * Answers the consent that the app gave to {@link AATKit#init}.
 */
public final class ConsentHelper {
    private static boolean consentRequired;
    private static AATKit.DetailedConsent consent;

    private ConsentHelper() {
    }

    static void configure(Context context, boolean required, AATKit.DetailedConsent detailedConsent) {
        consentRequired = required;
        consent = detailedConsent;
        // Only the library's own consent class gets the context to load or save its consent
        // string; any other DetailedConsent is used as given.
        if (detailedConsent instanceof DetailedConsentImplementation) {
            ((DetailedConsentImplementation) detailedConsent).reconfigure(context);
        }
    }

    public static boolean isConsentRequired() {
        return consentRequired;
    }

    /**
     * UNKNOWN when the app gave no answer for the network.
     */
    public static AATKit.Consent getConsentForNetwork(AdNetwork network) {
        // Both an unconfigured helper and a null answer from the app's object end up as UNKNOWN.
        AATKit.Consent answer = consent == null ? null : consent.getConsentForNetwork(network);
        return answer == null ? AATKit.Consent.UNKNOWN : answer;
    }
}
