/*
 * Loads a MoPub banner with AppNexus price checking. The network key gives a placement id, a
 * format that must be Banner, and a MoPub ad unit id. The placement id and ad unit id configure a
 * price-check unit, and a MoPubView is created with autorefresh off and keyword targeting. After
 * the price-check setup, PriceCheckForMoPubBanner.attachTopBidWhenReady receives the view and an
 * attach listener, and the banner load starts only from that listener's callback. The view's
 * listener then reports loaded, failed, click and dismissal to the base class, with clickReported
 * making expand and click count as one click.
 */
package com.taltator.addapptr.ad.banners;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.appnexus.pricecheck.adserver.mopub.PriceCheckForMoPubBanner;
import com.appnexus.pricecheck.core.PriceCheckException;
import com.appnexus.pricecheck.core.TargetingParams;
import com.appnexus.pricecheck.core.b;
import com.appnexus.pricecheck.core.c;
import com.appnexus.pricecheck.core.o;
import com.appnexus.pricecheck.core.p;
import com.appnexus.pricecheck.demand.appnexus.a_2;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.ad.BannerAd;
import com.taltator.addapptr.ad.networkhelpers.MoPubHelper;
import com.taltator.addapptr.module.LocationUtils;
import com.taltator.addapptr.module.Logger;
import com.taltator.addapptr.module.TargetingInformation;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppNexusHBMoPubBanner extends BannerAd {
    MoPubView adView;
    /**
     * Set by whichever of expand or click arrives first, so the pair reports a single click;
     * collapse reads it to decide whether to report a dismissal.
     */
    boolean clickReported;

    @Override
    public boolean load(Activity activity, String networkKey, BannerSize bannerSize, TargetingInformation targetingInformation) {
        super.load(activity, networkKey, bannerSize, targetingInformation);
        // Location awareness is a MoPub-wide setting. It is refreshed from the geo-tracking switch
        // on every load, before the key is even checked.
        if (LocationUtils.isGeoTrackingEnabled()) {
            MoPub.setLocationAwareness(MoPub.LocationAwareness.NORMAL);
        } else {
            MoPub.setLocationAwareness(MoPub.LocationAwareness.DISABLED);
        }

        String[] components = networkKey.split(":");
        // Expects "placementId:format:adUnitId". For example, "1234:Banner:abc123" gives
        // placementId 1234 and adUnitId "abc123"; parts after the third are ignored.
        if (components.length < 3) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(this, "not enough arguments for AppNexusHB MoPub config! Check your network key configuration.");
            }
            notifyListenerThatAdFailedToLoad("adId doesn't have enough arguments.");
            return false;
        }

        String format = components[1];
        // The format check runs before the placement id is parsed and ignores case, so "banner"
        // and "BANNER" pass too.
        if (!format.equalsIgnoreCase("Banner")) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(this, "Wrong ad format provided for AppNexusHB MoPub banner. Check your network key configuration.");
            }
            notifyListenerThatAdFailedToLoad("Wrong ad format provided for AppNexusHB MoPub banner.");
            return false;
        }

        int placementId;
        try {
            placementId = Integer.parseInt(components[0]);
        } catch (NumberFormatException e) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(this, "cannot parse integers for AppNexusHB config");
            }
            notifyListenerThatAdFailedToLoad("cannot parse placementId.");
            return false;
        }
        String adUnitId = components[2];

        MoPubHelper.initialize(activity, adUnitId);

        List<b> priceCheckAdUnits = new ArrayList<>();
        a_2 appNexusDemand = new a_2(placementId);
        c adUnit = new c(adUnitId);
        adUnit.a(appNexusDemand);

        // The price-check unit gets 320x50 for Banner320x53 and the BannerSize's own dimensions
        // for every other size.
        if (bannerSize == BannerSize.Banner320x53) {
            adUnit.a(320, 50);
        } else {
            adUnit.a(bannerSize.getWidth(), bannerSize.getHeight());
        }

        priceCheckAdUnits.add(adUnit);

        Location location = LocationUtils.getLocation();
        if (location != null) TargetingParams.a(location);

        adView = new MoPubView(activity);
        adView.setBannerAdListener(createListener());
        adView.setAdUnitId(adUnitId);
        // With autorefresh off, the view fetches only when loadAd is called, which here happens
        // from the attach listener.
        adView.setAutorefreshEnabled(false);

        if (targetingInformation.hasKeywordTargeting()) {
            List<String> keywordList = new ArrayList<>();
            Map<String, List<String>> keywordMap = targetingInformation.getKeywordTargetingMap();
            for (Map.Entry<String, List<String>> entry : keywordMap.entrySet()) {
                // Each key is paired with every one of its values, so {"genre": ["rock", "pop"]}
                // becomes "genre:rock,genre:pop".
                for (String value : entry.getValue()) {
                    keywordList.add(entry.getKey() + ":" + value);
                }
            }
            String keywords = TextUtils.join(",", keywordList);
            adView.setKeywords(keywords);
        }

        p.a(true);
        try {
            o.a(
                    activity.getApplicationContext(),
                    priceCheckAdUnits
            );
        } catch (PriceCheckException e) {
            // A failure here returns before any attach is requested, so the view exists but is
            // never loaded.
            notifyListenerThatAdFailedToLoad("Exception when initializing price check: " + e.getMessage());
            return false;
        }

        PriceCheckForMoPubBanner.attachTopBidWhenReady(
                adView,
                adUnitId,
                createAttachCompleteListener(),
                500
        );
        // True only means attaching was requested; the outcome arrives through the banner
        // listener.
        return true;
    }

    private PriceCheckForMoPubBanner.OnAttachCompleteListener createAttachCompleteListener() {
        return new PriceCheckForMoPubBanner.OnAttachCompleteListener() {
            @Override
            public void onAttachComplete() {
                // Skips loading if the banner was unloaded before attaching completed.
                if (adView != null) {
                    adView.loadAd();
                }
            }
        };
    }

    @Override
    public View getBannerView() {
        return adView;
    }

    @Override
    public void unloadInternal() {
        // Nulling the field also stops a late attach callback from loading a destroyed view.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    private MoPubView.BannerAdListener createListener() {
        return new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                notifyListenerThatAdWasLoaded();
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                // The failure message is the name of the MoPubErrorCode constant.
                notifyListenerThatAdFailedToLoad(errorCode.name());
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
                if (!clickReported) {
                    clickReported = true;
                    notifyListenerThatAdWasClicked();
                }
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
                // Dismissal is reported only if a click was reported earlier for this view.
                if (clickReported) {
                    fallbackNotifyListenerThatAdWasDismissed();
                }
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                if (!clickReported) {
                    clickReported = true;
                    notifyListenerThatAdWasClicked();
                }
            }
        };
    }
}
