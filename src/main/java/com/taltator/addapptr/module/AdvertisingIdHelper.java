/*
 * Fetches the advertising id and limit-ad-tracking flag once on a thread of its own and keeps them
 * in volatile statics that any thread may read.
 */
package com.taltator.addapptr.module;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The advertising id and limit-ad-tracking flag, fetched once in the background at start.
 */
public final class AdvertisingIdHelper {
    /**
     * volatile makes the values written by the fetch thread visible to readers without locking.
     */
    private static volatile String advertisingId;
    private static volatile boolean limitAdTrackingEnabled;

    private AdvertisingIdHelper() {
    }

    public static void fetch(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    // The flag is written before the id, so a reader that sees a non-null id also
                    // sees the flag from the same fetch.
                    limitAdTrackingEnabled = info.isLimitAdTrackingEnabled();
                    advertisingId = info.getId();
                } catch (Exception e) {
                    // Any failure leaves both values as they were: the id null and the flag false
                    // after a first fetch.
                    Logger.w(AdvertisingIdHelper.class, "Cannot fetch the advertising id: " + e.getMessage());
                }
            }
        }, "AdvertisingIdFetch").start();
    }

    /**
     * Null until the fetch has finished.
     */
    public static String getGoogleAdvertisingIdString() {
        return advertisingId;
    }

    public static boolean isLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }
}
