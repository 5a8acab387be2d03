// Stand-in for the com.appnexus.pricecheck SDK (no network): stores the location used for targeting.
package com.appnexus.pricecheck.core;

import android.location.Location;

public class TargetingParams {
    private static Location location;

    public static void a(Location l) {
        location = l;
    }
}
