// Stand-in for the com.amazon.device.ads SDK (no network): records targeting options for a load.
package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

public class AdTargetingOptions {
    private final Map<String, String> advancedOptions = new HashMap<>();
    private boolean geoLocationEnabled;

    public AdTargetingOptions enableGeoLocation(boolean enabled) {
        geoLocationEnabled = enabled;
        return this;
    }

    public AdTargetingOptions setAdvancedOption(String key, String value) {
        advancedOptions.put(key, value);
        return this;
    }

    public String getAdvancedOption(String key) {
        return advancedOptions.get(key);
    }
}
