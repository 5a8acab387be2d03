package com.smartadserver.android.library.mediation;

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
}
