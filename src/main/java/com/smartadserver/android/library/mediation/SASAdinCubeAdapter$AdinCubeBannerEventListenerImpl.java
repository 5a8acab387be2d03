package com.smartadserver.android.library.mediation;

import com.adincube.sdk.AdinCubeBannerEventListener;
import com.adincube.sdk.BannerView;

/**
 * Banner event listener bound to the adapter that created it.
 */
class SASAdinCubeAdapter$AdinCubeBannerEventListenerImpl implements AdinCubeBannerEventListener{
    final SASAdinCubeAdapter a;

    SASAdinCubeAdapter$AdinCubeBannerEventListenerImpl(SASAdinCubeAdapter adapter) {
        this.a = adapter;
    }

    @Override
    public void onAdLoaded(BannerView view) {
        a.j.adRequestSucceeded(true);
    }

    @Override
    public void onLoadError(BannerView view, String message) {
        a.j.adRequestFailed(message);
    }

    @Override
    public void onAdClicked(BannerView view) {
        a.j.d();
    }
}
