package com.smartadserver.android.library.mediation;

import com.adincube.sdk.AdinCubeNativeEventListener;
import com.adincube.sdk.NativeAd;

import java.util.List;

/**
 * Native event listener bound to the adapter that created it.
 */
class SASAdinCubeAdapter$AdinCubeNativeEventListenerImpl extends AdinCubeNativeEventListener {
    final SASAdinCubeAdapter a;

    SASAdinCubeAdapter$AdinCubeNativeEventListenerImpl(SASAdinCubeAdapter adapter) {
        super();
        this.a = adapter;
    }

    @Override
    public void onAdLoaded(List<NativeAd> ads) {
        a.m = ads.get(0);
        SASAdinCubeAdapter$AdinCubeNativeAdContent content = new SASAdinCubeAdapter$AdinCubeNativeAdContent();
        content.a = a.m;
        content.f = a;
        content.b = new SASAdinCubeAdapter$AdinCubeNativeAdContent$1(content);
        a.d = content;
        a.j.adRequestSucceeded(true);
    }

    @Override
    public void onLoadError(String message) {
        a.j.adRequestFailed(message);
    }
}
