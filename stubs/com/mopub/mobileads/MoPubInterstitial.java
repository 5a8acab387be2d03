// Stand-in for the com.mopub SDK (no network): interstitial that expires 4 hours after loading; show plays shown then dismissed.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private static final long EXPIRY_MILLIS = 4 * 60 * 60 * 1000L;

    private final String adUnitId;
    private InterstitialAdListener listener;
    private String keywords;
    private boolean loaded;
    private long loadedAt;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            // No request is sent: a non-empty ad unit ID counts as a fill.
            loaded = !TextUtils.isEmpty(adUnitId);
            loadedAt = SystemClock.uptimeMillis();
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
            }
        });
    }

    public boolean isReady() {
        if (!loaded || destroyed) {
            return false;
        }
        if (SystemClock.uptimeMillis() - loadedAt > EXPIRY_MILLIS) {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onInterstitialFailed(this, MoPubErrorCode.EXPIRED);
                }
            });
            return false;
        }
        return true;
    }

    public boolean show() {
        if (!isReady()) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            // Nothing is displayed: shown and dismissed are called back to back, so
            // onInterstitialClicked never fires.
            listener.onInterstitialShown(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
