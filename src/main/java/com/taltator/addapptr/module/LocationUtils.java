/*
 * Keeps the application context and geo-tracking choice from AATKit.init and returns the most
 * recent cached fix of the enabled providers, only while tracking is on and a location permission
 * is granted; no fresh fix is ever requested.
 */
package com.taltator.addapptr.module;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's location, offered to ad networks only while the app enabled geo tracking.
 */
public final class LocationUtils {
    private static Context context;
    private static boolean geoTrackingEnabled;

    private LocationUtils() {
    }

    public static void init(Context applicationContext, boolean enableGeoTracking) {
        context = applicationContext;
        geoTrackingEnabled = enableGeoTracking;
    }

    public static boolean isGeoTrackingEnabled() {
        return geoTrackingEnabled;
    }

    /**
     * The newest last-known location of the enabled providers, or null when geo tracking is off,
     * no location permission is granted or no location is known.
     */
    public static Location getLocation() {
        // Before init the context is null; checking it first keeps hasLocationPermission from
        // being called on null.
        if (!geoTrackingEnabled || context == null || !hasLocationPermission()) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // getProviders(true) lists only enabled providers; fixes are compared by time, e.g. fixes
        // at 1000 and 5000 ms give the one at 5000, and no fix at all gives null.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private static boolean hasLocationPermission() {
        // Fine or coarse either suffices; Context.checkSelfPermission needs API level 23.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
