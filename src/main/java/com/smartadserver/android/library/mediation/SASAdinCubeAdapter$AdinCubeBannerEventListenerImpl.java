package com.smartadserver.android.library.mediation;

import com.adincube.sdk.AdinCubeBannerEventListener;

/**
 * Banner event listener bound to the adapter that created it.
 */
class SASAdinCubeAdapter$AdinCubeBannerEventListenerImpl implements AdinCubeBannerEventListener{
    final SASAdinCubeAdapter a;

    SASAdinCubeAdapter$AdinCubeBannerEventListenerImpl(SASAdinCubeAdapter adapter) {
        this.a = adapter;
    }
}
