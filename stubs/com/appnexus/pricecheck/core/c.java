// Stand-in for the com.appnexus.pricecheck SDK (no network): banner ad unit with its bid sizes.
package com.appnexus.pricecheck.core;

public class c extends b {
    public c(String code) {
        super(code);
    }

    public void a(int width, int height) {
        sizes.add(new int[] {width, height});
    }
}
