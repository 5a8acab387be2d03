// Stand-in for the com.inneractive SDK (no network): banner view; a tap on a loaded banner is a click.
package com.inneractive.api.ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class InneractiveAdView extends FrameLayout {
    public enum AdType { Banner, Rectangle }

    public interface InneractiveBannerAdListener {
        void inneractiveAdWillOpenExternalApp(InneractiveAdView view);

        void inneractiveInternalBrowserDismissed(InneractiveAdView view);

        void inneractiveBannerLoaded(InneractiveAdView view);

        void inneractiveBannerFailed(InneractiveAdView view, InneractiveErrorCode errorCode);

        void inneractiveBannerClicked(InneractiveAdView view);

        void inneractiveBannerExpanded(InneractiveAdView view);

        void inneractiveBannerCollapsed(InneractiveAdView view);

        void inneractiveBannerResized(InneractiveAdView view);
    }

    private final String spotId;
    private final AdType adType;
    private InneractiveBannerAdListener listener;
    private String keywords;
    private boolean loaded;
    private boolean destroyed;

    public InneractiveAdView(Context context, String spotId, AdType adType) {
        super(context);
        this.spotId = spotId;
        this.adType = adType;
        setOnClickListener(v -> {
            if (loaded && !destroyed && listener != null) {
                listener.inneractiveBannerClicked(this);
            }
        });
    }

    public void setMediationName(InneractiveMediationName name) {
    }

    /**
     * Ignored, so this banner never reloads on its own.
     */
    public void setRefreshInterval(int seconds) {
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setBannerAdListener(InneractiveBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            // No request is sent: any non-empty spot ID counts as a filled banner.
            if (spotId == null || spotId.isEmpty()) {
                listener.inneractiveBannerFailed(this, InneractiveErrorCode.SPOT_ID_MISSING);
            } else {
                loaded = true;
                listener.inneractiveBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
