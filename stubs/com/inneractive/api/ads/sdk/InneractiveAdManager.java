// Stand-in for the com.inneractive SDK (no network): tracks whether the ad manager is initialized.
package com.inneractive.api.ads.sdk;

import android.content.Context;

public final class InneractiveAdManager {
    private static boolean initialized;

    private InneractiveAdManager() {
    }

    public static void initialize(Context context) {
        // Only sets a flag; nothing is set up.
        initialized = true;
    }

    public static void destroy() {
        initialized = false;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
