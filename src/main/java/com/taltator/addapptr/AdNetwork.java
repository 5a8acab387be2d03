/*
 * Lists the ad networks and maps an adapter class to its network by the prefix of its upper-cased
 * simple class name.
 */
package com.taltator.addapptr;

import java.util.Locale;

/**
 * The ad networks that consent and configuration refer to.
 */
public enum AdNetwork {
    AMAZON,
    INNERACTIVE,
    LOOPME,
    REVMOB,
    VUNGLE;

    /**
     * The network whose name starts the adapter's class name (LoopMeVASTAd gives LOOPME), or null.
     */
    public static AdNetwork forAdapter(Class<?> adapterClass) {
        // Locale.ROOT keeps the upper-casing independent of the device language, so names compare
        // with the constant names.
        String className = adapterClass.getSimpleName().toUpperCase(Locale.ROOT);
        // The first match in declaration order wins.
        for (AdNetwork network : values()) {
            if (className.startsWith(network.name())) {
                return network;
            }
        }
        return null;
    }
}
