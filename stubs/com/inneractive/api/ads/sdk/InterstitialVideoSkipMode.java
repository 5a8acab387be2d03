// Stand-in for the com.inneractive SDK (no network): when a video ad may be skipped.
package com.inneractive.api.ads.sdk;

public enum InterstitialVideoSkipMode {
    Immediately
}
