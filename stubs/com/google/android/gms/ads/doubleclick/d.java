// Stand-in for the com.google.android.gms.ads SDK (no network): builder of PublisherAdRequest.
package com.google.android.gms.ads.doubleclick;

import android.location.Location;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class d {
    private final List<String> testDevices = new ArrayList<>();
    private final Map<String, List<String>> customTargeting = new LinkedHashMap<>();
    private String requestAgent;
    private String contentUrl;
    private Location location;

    public d() {
    }

    public d b(String testDevice) {
        testDevices.add(testDevice);
        return this;
    }

    public d d(String agent) {
        requestAgent = agent;
        return this;
    }

    public d a(String key, List<String> values) {
        customTargeting.put(key, new ArrayList<>(values));
        return this;
    }

    public d c(String url) {
        contentUrl = url;
        return this;
    }

    public d a(Location l) {
        location = l;
        return this;
    }

    public PublisherAdRequest a() {
        return new PublisherAdRequest(testDevices, requestAgent, customTargeting, contentUrl, location);
    }
}
