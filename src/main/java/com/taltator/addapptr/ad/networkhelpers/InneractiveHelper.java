/*
 * Counts the ads sharing the Inneractive ad manager: the call raising the count from zero starts
 * it, the call lowering it back to zero destroys it.
 */
package com.taltator.addapptr.ad.networkhelpers;

import android.content.Context;

import com.inneractive.api.ads.sdk.InneractiveAdManager;

/**
 * Shares the Inneractive ad manager between ads: started by the first ad, destroyed with the last.
 */
public final class InneractiveHelper {
    private static int adsUsingManager;

    private InneractiveHelper() {
    }

    public static void initializeInneractiveAdManager(Context context) {
        // Post-increment compares the old count, so only the 0 to 1 step initializes.
        if (adsUsingManager++ == 0) {
            InneractiveAdManager.initialize(context.getApplicationContext());
        }
    }

    public static void destroyInneractiveAdManager() {
        // Extra calls at zero are ignored, so the count never goes negative.
        if (adsUsingManager > 0 && --adsUsingManager == 0) {
            InneractiveAdManager.destroy();
        }
    }
}
