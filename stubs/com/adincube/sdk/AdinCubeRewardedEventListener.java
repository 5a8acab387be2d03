// Stand-in for the AdinCube ads SDK (no network): rewarded callbacks, all empty by default.
package com.adincube.sdk;

public abstract class AdinCubeRewardedEventListener {
    public void onAdFetched() {
    }

    public void onAdShown() {
    }

    public void onError(String message) {
    }

    public void onAdClicked() {
    }

    public void onAdCompleted() {
    }

    public void onAdHidden() {
    }
}
