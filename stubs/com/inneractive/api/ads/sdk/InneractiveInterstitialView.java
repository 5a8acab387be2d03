// Stand-in for the com.inneractive SDK (no network): fullscreen ad; showing it plays shown then dismissed.
package com.inneractive.api.ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InneractiveInterstitialView {
    public interface InneractiveInterstitialAdListener {
        void inneractiveInterstitialLoaded(InneractiveInterstitialView view);

        void inneractiveInterstitialFailed(InneractiveInterstitialView view, InneractiveErrorCode errorCode);

        void inneractiveInterstitialShown(InneractiveInterstitialView view);

        void inneractiveInterstitialClicked(InneractiveInterstitialView view);

        void inneractiveInterstitialDismissed(InneractiveInterstitialView view);

        void inneractiveInterstitialVideoCompleted(InneractiveInterstitialView view);

        void inneractiveAdWillOpenExternalApp(InneractiveAdView view);

        void inneractiveInternalBrowserDismissed(InneractiveAdView view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String spotId;
    private InneractiveInterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public InneractiveInterstitialView(Context context, String spotId) {
        this.spotId = spotId;
    }

    public void setMediationName(InneractiveMediationName name) {
    }

    public void setKeywords(String keywords) {
    }

    public void setInterstitialAdListener(InneractiveInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setVideoConfig(InneractiveFullscreenVideoConfig config) {
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            // No request is sent: any non-empty spot ID counts as a fill.
            if (spotId == null || spotId.isEmpty()) {
                listener.inneractiveInterstitialFailed(this, InneractiveErrorCode.SPOT_ID_MISSING);
            } else {
                ready = true;
                listener.inneractiveInterstitialLoaded(this);
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public boolean showAd() {
        if (!isReady()) {
            return false;
        }
        ready = false;
        final InneractiveInterstitialAdListener l = listener;
        if (l != null) {
            // Nothing is displayed: shown and dismissed are posted back to back, so no click or
            // video-completed callback ever fires.
            handler.post(() -> {
                l.inneractiveInterstitialShown(this);
                l.inneractiveInterstitialDismissed(this);
            });
        }
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }
}
