// Stand-in for the com.inneractive SDK (no network): orientation of the fullscreen ad.
package com.inneractive.api.ads.sdk;

public enum InneractiveActivityOrientationMode {
    FULL_USER
}
