// Stand-in for the com.inneractive SDK (no network): name of the mediating host.
package com.inneractive.api.ads.sdk;

public enum InneractiveMediationName {
    OTHER
}
