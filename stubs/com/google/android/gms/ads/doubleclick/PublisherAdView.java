// Stand-in for the com.google.android.gms.ads SDK (no network): banner view; a tap on a loaded banner opens it and leaves the app.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.c;

public class PublisherAdView extends FrameLayout {
    private String adUnitId;
    private c[] adSizes;
    private AdListener listener;
    private PublisherAdRequest lastRequest;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    public PublisherAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded && !destroyed && listener != null) {
                listener.onAdOpened();
                listener.onAdLeftApplication();
            }
        });
    }

    /**
     * Calling this again just replaces the ID; the library's view throws IllegalStateException
     * once an ID is set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(c... sizes) {
        adSizes = sizes;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void a(PublisherAdRequest request) {
        lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            // No request is sent: a non-empty ad unit ID always counts as a filled ad.
            loaded = !TextUtils.isEmpty(adUnitId);
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(1);
            }
        });
    }

    public void a() {
        destroyed = true;
        loaded = false;
    }

    public void b() {
        paused = true;
    }

    public void c() {
        paused = false;
    }

    public c getAdSize() {
        return adSizes == null || adSizes.length == 0 ? null : adSizes[0];
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public PublisherAdRequest getLastRequest() {
        return lastRequest;
    }
}
