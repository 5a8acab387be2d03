// Stand-in for the AdinCube ads SDK (no network): native callbacks, empty by default.
package com.adincube.sdk;

import java.util.List;

public abstract class AdinCubeNativeEventListener {
    public void onAdLoaded(List<NativeAd> ads) {
    }

    public void onLoadError(String message) {
    }
}
