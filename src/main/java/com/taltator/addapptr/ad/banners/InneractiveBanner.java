/*
 * Loads Inneractive banners for the AATKit mediation layer. `load` stops early on withheld consent
 * or a size mismatch. Otherwise it creates the ad view, registers the listener and starts the
 * request. Listener callbacks report load, failure and click to the base class. `unloadInternal`
 * destroys the view and the shared ad manager, so `getBannerView` returns a usable view only
 * between a successful `load` and the next unload.
 */
package com.taltator.addapptr.ad.banners;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.inneractive.api.ads.sdk.InneractiveAdView;
import com.inneractive.api.ads.sdk.InneractiveErrorCode;
import com.inneractive.api.ads.sdk.InneractiveMediationName;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.ConsentHelper;
import com.taltator.addapptr.ad.BannerAd;
import com.taltator.addapptr.ad.networkhelpers.InneractiveHelper;
import com.taltator.addapptr.module.TargetingInformation;

/**
 * Implements Inneractive banner ads.
 */
public class InneractiveBanner extends BannerAd {

    /**
     * Width threshold in density-independent pixels that separates screens served leaderboard
     * banners from phone-sized banners.
     */
    private static final int LEADERBOARD_BANNER_WIDTH = 728;
    /**
     * Stays null until `load` passes its checks, and is reset to null by `unloadInternal`.
     */
    private InneractiveAdView banner;

    @Override
    public boolean load(Activity activity, String placementId, BannerSize bannerSize, TargetingInformation targetingInformation) {
        // Runs the base class setup first so its state is in place before any notify call below.
        super.load(activity, placementId, bannerSize, targetingInformation);

        // Consent blocks loading only when consent is required and the network's consent is
        // withheld; in that case no view is created.
        if (ConsentHelper.isConsentRequired() &&
                ConsentHelper.getConsentForNetwork(AdNetwork.INNERACTIVE) == AATKit.Consent.WITHHELD) {
            notifyListenerThatAdFailedToLoad("GDPR consent witheld. Inneractive ads will not load.");
            return false;
        }

        InneractiveAdView.AdType inneractiveBannerAdType;

        if (bannerSize == BannerSize.Banner300x250) {
            inneractiveBannerAdType = InneractiveAdView.AdType.Rectangle;
        }
        else {
            // We have to check here if our requested banner size equals the one that would be returned by Inneractive SDK.
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // Converts physical pixels to dip, e.g. 1080 px at density 3.0 gives 360 dip.
            float displayWidthDip = displayMetrics.widthPixels / displayMetrics.density;
            // With 360 dip, only Banner320x53 passes. With 1536 px at density 2.0, the width is
            // 768 dip, which is at least 728, so only Banner768x90 passes.
            if ((displayWidthDip >= LEADERBOARD_BANNER_WIDTH && bannerSize != BannerSize.Banner768x90) ||
                    (displayWidthDip < LEADERBOARD_BANNER_WIDTH && bannerSize != BannerSize.Banner320x53)) {
                notifyListenerThatAdFailedToLoad("Banner placement size does not match banner size that would be returned by Inneractive SDK.");
                return false;
            }
            inneractiveBannerAdType = InneractiveAdView.AdType.Banner;
        }

        // Initialize the InneractiveAdManager before creating the ad view
        InneractiveHelper.initializeInneractiveAdManager(activity);
        banner = new InneractiveAdView(activity, placementId, inneractiveBannerAdType);
        banner.setMediationName(InneractiveMediationName.OTHER);
        banner.setRefreshInterval(0); // disable ad refresh

        // Inneractive supports keyword targeting
        if (targetingInformation.hasKeywordTargeting()) {
            // Sends all targeting values as one comma-separated keyword string.
            banner.setKeywords(targetingInformation.getValuesAsString(","));
        }

        // The listener is attached before `loadAd`, so the load result reaches the notify calls.
        banner.setBannerAdListener(createBannerListener());
        banner.loadAd();
        // True means the request started, not that an ad arrived; the outcome comes later through
        // the listener.
        return true;
    }

    private InneractiveAdView.InneractiveBannerAdListener createBannerListener() {
        // Only load, failure and click are forwarded; the other callbacks are ignored.
        return new InneractiveAdView.InneractiveBannerAdListener() {
            @Override
            public void inneractiveAdWillOpenExternalApp(InneractiveAdView inneractiveAdView) {}

            @Override
            public void inneractiveInternalBrowserDismissed(InneractiveAdView inneractiveAdView) {}

            @Override
            public void inneractiveBannerLoaded(InneractiveAdView inneractiveAdView) {
                notifyListenerThatAdWasLoaded();
            }

            @Override
            public void inneractiveBannerFailed(InneractiveAdView inneractiveAdView, InneractiveErrorCode inneractiveErrorCode) {
                notifyListenerThatAdFailedToLoad("Error code: " + inneractiveErrorCode.toString());
            }

            @Override
            public void inneractiveBannerClicked(InneractiveAdView inneractiveAdView) {
                notifyListenerThatAdWasClicked();
            }

            @Override
            public void inneractiveBannerExpanded(InneractiveAdView inneractiveAdView) {}

            @Override
            public void inneractiveBannerCollapsed(InneractiveAdView inneractiveAdView) {}

            @Override
            public void inneractiveBannerResized(InneractiveAdView inneractiveAdView) {}
        };
    }

    /**
     * Returns null before `load`, after an early false return, or after unload.
     */
    @Override
    public View getBannerView() {
        return banner;
    }

    @Override
    public void unloadInternal() {
        // The null check makes repeated unloads a no-op; the helper's manager is destroyed only if
        // a view existed.
        if (banner != null) {
            banner.destroy();
            banner = null;
            InneractiveHelper.destroyInneractiveAdManager();
        }
    }
}
