/*
 * Consent object with a consent string and a copy of per-network answers; reconfigure persists a
 * given string or, for the no-argument form, loads the stored one.
 */
package com.taltator.addapptr;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

/**
 * The consent the app hands to {@link AATKit#init}: a consent string with per-network answers,
 * or nothing, to use the consent string stored earlier.
 */
public class VendorConsent extends DetailedConsentImplementation {
    private final Map<AdNetwork, AATKit.Consent> answers = new EnumMap<>(AdNetwork.class);

    public VendorConsent() {
    }

    public VendorConsent(String consentString, Map<AdNetwork, AATKit.Consent> answers) {
        super(consentString);
        // Copied into an EnumMap, so later changes to the caller's map are not seen; a null map
        // throws NullPointerException.
        this.answers.putAll(answers);
    }

    @Override
    void reconfigure(Context ctx) {
        // Called from ConsentHelper.configure; a null string means none was given, so the one
        // saved earlier is read instead.
        if (getConsentString() != null) {
            saveConsentStringToSharedPreferences(ctx);
        } else {
            readConsentStringFromSharedPreferences(ctx);
        }
    }

    @Override
    public AATKit.Consent getConsentForNetwork(AdNetwork network) {
        // Networks without an entry answer UNKNOWN.
        AATKit.Consent answer = answers.get(network);
        return answer == null ? AATKit.Consent.UNKNOWN : answer;
    }
}
