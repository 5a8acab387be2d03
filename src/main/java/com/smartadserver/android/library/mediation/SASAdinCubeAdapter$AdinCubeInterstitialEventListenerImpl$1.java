package com.smartadserver.android.library.mediation;

/**
 * Runs q() on the current ad view k of the listener's adapter.
 */
class SASAdinCubeAdapter$AdinCubeInterstitialEventListenerImpl$1 implements Runnable {
    SASAdinCubeAdapter$AdinCubeInterstitialEventListenerImpl a;

    SASAdinCubeAdapter$AdinCubeInterstitialEventListenerImpl$1(SASAdinCubeAdapter$AdinCubeInterstitialEventListenerImpl listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a.k.q();
    }
}
