// Stand-in for the com.appnexus.pricecheck SDK (no network): interstitial ad unit.
package com.appnexus.pricecheck.core;

public class l extends b {
    public l(String code) {
        super(code);
    }
}
