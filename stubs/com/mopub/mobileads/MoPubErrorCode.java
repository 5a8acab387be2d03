// Stand-in for the com.mopub SDK (no network): ad failure reasons.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    EXPIRED,
    MISSING_AD_UNIT_ID
}
