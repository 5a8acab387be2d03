package com.smartadserver.android.library.mediation;

/**
 * Runs q() on the current ad view k of the adapter.
 */
class SASAdinCubeAdapter$AdinCubeRewardedEventListenerImpl$1 implements Runnable {
    SASAdinCubeAdapter$AdinCubeRewardedEventListenerImpl a;

    SASAdinCubeAdapter$AdinCubeRewardedEventListenerImpl$1(SASAdinCubeAdapter$AdinCubeRewardedEventListenerImpl listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a.k.q();
    }
}
