// Stand-in for the com.appnexus.pricecheck SDK (no network): adds a unit's top bid to an interstitial's keywords.
package com.appnexus.pricecheck.adserver.mopub;

import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubInterstitial;

/**
 * The banner keyword logic is applied at once and the timeout is ignored, whereas the real SDK
 * first waits for a bid.
 */
public class PriceCheckForMoPubInterstitial {
    public interface OnAttachCompleteListener {
        void onAttachComplete(MoPubInterstitial interstitial);
    }

    public static void attachTopBidWhenReady(MoPubInterstitial interstitial, String adUnitId,
                                             OnAttachCompleteListener listener, int timeoutMillis) {
        if (interstitial != null) {
            interstitial.setKeywords(PriceCheckForMoPubBanner.withBid(interstitial.getKeywords(), adUnitId));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAttachComplete(interstitial);
            }
        });
    }
}
