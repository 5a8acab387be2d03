package com.smartadserver.android.library.mediation;

import android.os.Handler;
import android.os.Looper;

import com.adincube.sdk.AdinCubeRewardedEventListener;

/**
 * Rewarded event listener bound to its adapter, registered once in a().
 */
class SASAdinCubeAdapter$AdinCubeRewardedEventListenerImpl extends AdinCubeRewardedEventListener {
    final SASAdinCubeAdapter a;

    SASAdinCubeAdapter$AdinCubeRewardedEventListenerImpl(SASAdinCubeAdapter adapter) {
        super();
        this.a = adapter;
    }

    @Override
    public void onAdFetched() {
        a.j.adRequestSucceeded(true);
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
    public void onAdCompleted() {
        a.k.collectReward(a.l);
    }

    @Override
    public void onAdHidden() {
        new Handler(Looper.getMainLooper()).post(new SASAdinCubeAdapter$AdinCubeRewardedEventListenerImpl$1(this));
    }
}
