// Stand-in for the com.google.android.gms.ads SDK (no network): ad request built by d; the price check may add targeting.
package com.google.android.gms.ads.doubleclick;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PublisherAdRequest {
    private final List<String> testDevices;
    private final String requestAgent;
    private final Map<String, List<String>> customTargeting;
    private final String contentUrl;
    private final Location location;

    PublisherAdRequest(List<String> testDevices, String requestAgent, Map<String, List<String>> customTargeting,
                       String contentUrl, Location location) {
        this.testDevices = new ArrayList<>(testDevices);
        this.requestAgent = requestAgent;
        this.customTargeting = new LinkedHashMap<>(customTargeting);
        this.contentUrl = contentUrl;
        this.location = location;
    }

    public void putCustomTargeting(String key, List<String> values) {
        customTargeting.put(key, new ArrayList<>(values));
    }

    public Map<String, List<String>> getCustomTargeting() {
        return Collections.unmodifiableMap(customTargeting);
    }
}
