/*
 * Starts the MoPub SDK at most once per process with the first ad unit seen; later calls with
 * other units do nothing.
 */
package com.taltator.addapptr.ad.networkhelpers;

import android.app.Activity;

import com.mopub.common.MoPub;

/**
 * Starts the MoPub SDK once, with the ad unit of the first MoPub ad.
 */
public final class MoPubHelper {
    private static boolean started;

    private MoPubHelper() {
    }

    public static void initialize(Activity activity, String adUnitId) {
        if (!started) {
            // Set before the SDK call, so a throwing start is not retried.
            started = true;
            MoPub.initializeSdk(activity.getApplicationContext(), adUnitId);
        }
    }
}
