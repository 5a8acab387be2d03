/*
 * Supplies the LoopMe query parameters and base URL for a VAST ad request. The SDK-specific
 * parameters carry the app key, advertising id, IP, tracking flag, user agent, consent and
 * location. The defaults identify the SDK, exchange and app, and no general parameters are added.
 */
package com.taltator.addapptr.ad.vast;

import android.location.Location;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.ConsentHelper;
import com.taltator.addapptr.VASTRequestParameters;
import com.taltator.addapptr.ad.VASTAd;
import com.taltator.addapptr.http.AdRequestParams;
import com.taltator.addapptr.module.AdvertisingIdHelper;
import com.taltator.addapptr.module.LocationUtils;

import java.util.Map;

/**
 * {@link VASTAd} implementation for LoopMe.
 */
public class LoopMeVASTAd extends VASTAd {
    private static final String BASE_URL = "https://loopme.me/api/vast/ads?";

    @Override
    protected void putSDKRequestParameters(Map<String, String> map, String key) {
        // A null key is rejected before the map is touched.
        if (key == null) throw new IllegalArgumentException("Error, the ad key is null!");

        map.put("appId", key);
        map.put("uid", AdvertisingIdHelper.getGoogleAdvertisingIdString());
        map.put("ip", AdRequestParams.getIP());
        // "1" when limit-ad-tracking is enabled, otherwise "0".
        map.put("dnt", AdvertisingIdHelper.isLimitAdTrackingEnabled() ? "1" : "0");
        map.put("vast", "2");
        // Taken from the http.agent system property.
        map.put("ua", System.getProperty("http.agent"));

        // Consent is sent only when consent is required; obtained gives "1", and any other state,
        // including withheld, gives "0".
        if (ConsentHelper.isConsentRequired()) {
            if (ConsentHelper.getConsentForNetwork(getConfig().getNetwork()) == AATKit.Consent.OBTAINED) {
                map.put("user_consent ", "1");
            } else {
                map.put("user_consent ", "0");
            }
        }

        Location location = LocationUtils.getLocation();
        // Latitude and longitude are added only when a location is known, formatted with
        // Double.toString, so 52.5 becomes "52.5".
        if (location != null) {
            map.put("lat", Double.toString(location.getLatitude()));
            map.put("lon", Double.toString(location.getLongitude()));
        }
    }

    @Override
    protected void putDefaultRequestParameters(Map<String, String> map) {
        map.put("sdk", "16.2");
        // Bundle id and app name come from the application context of the current activity.
        map.put("bundleid", getActivity().getApplicationContext().getPackageName());
        map.put("appname", getApplicationName(getActivity().getApplicationContext()));
        map.put("exchange", "AddApptr");
    }

    @Override
    protected void putGeneralRequestParametersMap(Map<String, String> map, VASTRequestParameters parameters) {
    }

    @Override
    protected String getBaseUrl() {
        return BASE_URL;
    }
}
