// Stand-in for the com.appnexus.pricecheck SDK (no network): debug flag.
package com.appnexus.pricecheck.core;

public class p {
    private static boolean debug;

    public static void a(boolean enabled) {
        debug = enabled;
    }
}
