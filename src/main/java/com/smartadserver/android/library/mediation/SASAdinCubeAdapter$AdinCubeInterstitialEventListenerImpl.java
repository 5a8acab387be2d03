package com.smartadserver.android.library.mediation;

import android.os.Handler;
import android.os.Looper;

import com.adincube.sdk.AdinCubeInterstitialEventListener;

/**
 * Interstitial event listener bound to its adapter, registered once in a().
 */
class SASAdinCubeAdapter$AdinCubeInterstitialEventListenerImpl implements AdinCubeInterstitialEventListener{
    final SASAdinCubeAdapter a;

    SASAdinCubeAdapter$AdinCubeInterstitialEventListenerImpl(SASAdinCubeAdapter adapter) {
        this.a = adapter;
    }

    @Override
    public void onAdCached() {
        a.j.adRequestSucceeded(true);
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onError(String message) {
        a.j.adRequestFailed(message);
    }

    @Override
    public void onAdClicked() {
        a.j.d();
    }

    @Override
    public void onAdHidden() {
        new Handler(Looper.getMainLooper()).post(new SASAdinCubeAdapter$AdinCubeInterstitialEventListenerImpl$1(this));
    }
}
