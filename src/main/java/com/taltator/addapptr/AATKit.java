/*
 * Hands the app's consent answers and geo-tracking choice to ConsentHelper and LocationUtils,
 * which keep them in static fields, and starts the background fetch of the advertising id.
 */
package com.taltator.addapptr;

import android.content.Context;

import com.taltator.addapptr.module.AdvertisingIdHelper;
import com.taltator.addapptr.module.LocationUtils;

/**
 * The library's entry point. The app calls {@link #init} once, before loading any ad.
 */
public final class AATKit {

    /**
     * The user's answer for one network.
     */
    public enum Consent {
        OBTAINED,
        WITHHELD,
        UNKNOWN
    }

    /**
     * The app's consent answer per network.
     */
    public interface DetailedConsent {
        Consent getConsentForNetwork(AdNetwork network);
    }

    private AATKit() {
    }

    /**
     * Hands the consent and the geo-tracking choice to the library and starts fetching the
     * advertising id in the background.
     */
    public static void init(Context context, boolean consentRequired, DetailedConsent consent, boolean geoTrackingEnabled) {
        // All three calls get the application context, so the static fields in LocationUtils never
        // hold the caller's context, which may be an activity.
        Context applicationContext = context.getApplicationContext();
        ConsentHelper.configure(applicationContext, consentRequired, consent);
        LocationUtils.init(applicationContext, geoTrackingEnabled);
        // Returns at once; the advertising id stays null until the background thread finishes.
        AdvertisingIdHelper.fetch(applicationContext);
    }
}
