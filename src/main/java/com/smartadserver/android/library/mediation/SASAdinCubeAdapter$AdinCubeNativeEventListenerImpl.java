package com.smartadserver.android.library.mediation;

import com.adincube.sdk.AdinCubeNativeEventListener;

/**
 * Native event listener bound to the adapter that created it.
 */
class SASAdinCubeAdapter$AdinCubeNativeEventListenerImpl extends AdinCubeNativeEventListener {
    final SASAdinCubeAdapter a;

    SASAdinCubeAdapter$AdinCubeNativeEventListenerImpl(SASAdinCubeAdapter adapter) {
        super();
        this.a = adapter;
    }
}
