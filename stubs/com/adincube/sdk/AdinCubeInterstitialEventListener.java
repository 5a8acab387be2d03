// Stand-in for the AdinCube ads SDK (no network): interstitial callbacks.
package com.adincube.sdk;

public interface AdinCubeInterstitialEventListener {
    void onAdCached();

    void onAdShown();

    void onError(String message);

    void onAdClicked();

    void onAdHidden();
}
