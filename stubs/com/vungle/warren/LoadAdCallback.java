// Stand-in for the com.vungle.warren SDK (no network): load result callbacks.
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
