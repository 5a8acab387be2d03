// Stand-in for the com.amazon.device.ads SDK (no network): banner view; a tap on a loaded banner expands it, the next collapses it.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Here loadAd succeeds whenever an app key is set, with no request made, and each tap on a loaded
 * banner alternates between the expanded and collapsed callbacks. The real Amazon banner fetches
 * its ads remotely.
 */
public class AdLayout extends FrameLayout implements Ad {
    private final AdSize adSize;
    private AdListener listener;
    private AdTargetingOptions targetingOptions;
    private boolean loaded;
    private boolean expanded;
    private boolean destroyed;

    public AdLayout(Activity activity, AdSize adSize) {
        super(activity);
        this.adSize = adSize;
        setOnClickListener(v -> {
            if (!loaded || destroyed || listener == null) {
                return;
            }
            expanded = !expanded;
            if (expanded) {
                listener.onAdExpanded(this);
            } else {
                listener.onAdCollapsed(this);
            }
        });
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(AdTargetingOptions options) {
        targetingOptions = options;
        final String key = AdRegistration.getAppKey();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (key == null || key.isEmpty()) {
                listener.onAdFailedToLoad(this, new AdError("App key is missing."));
            } else {
                loaded = true;
                expanded = false;
                listener.onAdLoaded(this, new AdProperties());
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public AdTargetingOptions getTargetingOptions() {
        return targetingOptions;
    }
}
