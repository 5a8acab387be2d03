// Stand-in for the com.inneractive SDK (no network): reason a load failed.
package com.inneractive.api.ads.sdk;

public enum InneractiveErrorCode {
    SPOT_ID_MISSING
}
