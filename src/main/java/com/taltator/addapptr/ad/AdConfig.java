/*
 * Per-ad configuration naming the serving network, which is null when AdNetwork.forAdapter finds
 * no prefix match.
 */
package com.taltator.addapptr.ad;

import com.taltator.addapptr.AdNetwork;

/**
 * The configuration of one ad: the network it is served by.
 */
public class AdConfig {
    private final AdNetwork network;

    AdConfig(AdNetwork network) {
        this.network = network;
    }

    public AdNetwork getNetwork() {
        return network;
    }
}
