package com.smartadserver.android.library.mediation;

import com.adincube.sdk.AdinCubeInterstitialEventListener;

/**
 * Interstitial event listener bound to its adapter, registered once in a().
 */
class SASAdinCubeAdapter$AdinCubeInterstitialEventListenerImpl implements AdinCubeInterstitialEventListener{
    final SASAdinCubeAdapter a;

    SASAdinCubeAdapter$AdinCubeInterstitialEventListenerImpl(SASAdinCubeAdapter adapter) {
        this.a = adapter;
    }
}
