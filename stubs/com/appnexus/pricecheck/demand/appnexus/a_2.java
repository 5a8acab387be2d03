// Stand-in for the com.appnexus.pricecheck SDK (no network): demand source identified by a placement id.
package com.appnexus.pricecheck.demand.appnexus;

public class a_2 {
    private final int placementId;

    public a_2(int placementId) {
        this.placementId = placementId;
    }

    public int getPlacementId() {
        return placementId;
    }
}
