// Stand-in for the com.vungle.warren SDK (no network): playback callbacks.
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean clicked);

    void onAdClick(String placementId);

    void onAdRewarded(String placementId);

    void onAdLeftApplication(String placementId);

    void creativeId(String creativeId);

    void onAdViewed(String placementId);

    void onError(String placementId, Throwable throwable);
}
