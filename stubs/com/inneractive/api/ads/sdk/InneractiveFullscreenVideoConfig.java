// Stand-in for the com.inneractive SDK (no network): video settings of a fullscreen ad (not used here).
package com.inneractive.api.ads.sdk;

public class InneractiveFullscreenVideoConfig {
    /**
     * Both setters ignore their argument here.
     */
    public void setSkipMode(InterstitialVideoSkipMode skipMode) {
    }

    public void setActivityOrientationMode(InneractiveActivityOrientationMode orientationMode) {
    }
}
