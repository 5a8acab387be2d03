// Stand-in for the AdinCube ads SDK (no network): banner callbacks.
package com.adincube.sdk;

public interface AdinCubeBannerEventListener {
    void onAdLoaded(BannerView view);

    void onLoadError(BannerView view, String message);

    void onAdClicked(BannerView view);
}
