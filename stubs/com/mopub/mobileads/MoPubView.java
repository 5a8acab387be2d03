// Stand-in for the com.mopub SDK (no network): banner view; a tap on a loaded banner clicks and expands it, the next collapses it.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);

        void onBannerClicked(MoPubView banner);
    }

    private BannerAdListener listener;
    private String adUnitId;
    private String keywords;
    private boolean autorefresh = true;
    private boolean loaded;
    private boolean expanded;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (!loaded || destroyed || listener == null) {
                return;
            }
            expanded = !expanded;
            if (expanded) {
                listener.onBannerClicked(this);
                listener.onBannerExpanded(this);
            } else {
                listener.onBannerCollapsed(this);
            }
        });
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Stored only; this banner never reloads on its own.
     */
    public void setAutorefreshEnabled(boolean enabled) {
        autorefresh = enabled;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            // No request is sent: a non-empty ad unit ID counts as a fill.
            loaded = !TextUtils.isEmpty(adUnitId);
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onBannerLoaded(this);
            } else {
                listener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
