// Stand-in for the com.mopub SDK (no network): global location setting and SDK start.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    public enum LocationAwareness { NORMAL, DISABLED }

    private static LocationAwareness locationAwareness = LocationAwareness.NORMAL;
    private static int initializationCount;
    private static String initializedAdUnitId;

    public static void setLocationAwareness(LocationAwareness awareness) {
        locationAwareness = awareness;
    }

    /**
     * Only counts calls and keeps the ID; the SDK is not started.
     */
    public static void initializeSdk(Context context, String adUnitId) {
        initializationCount++;
        initializedAdUnitId = adUnitId;
    }

    public static int getInitializationCount() {
        return initializationCount;
    }
}
