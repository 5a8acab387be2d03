/*
 * Loads a banner through AppNexus price checking in front of a PublisherAdView. The network key
 * supplies a placement id and an ad unit id, which configure a price-check unit and the view. A
 * PublisherAdRequest is built with keyword, content URL and location targeting and kept in a
 * field. After the price-check setup, PriceCheckForDFP.a is handed the request, the ad unit id and
 * an attach listener. That listener, not load, passes the request on to the view, and only while
 * it is still the current request. The view's AdListener then reports loaded, failed and opened to
 * the base class.
 */
package com.taltator.addapptr.ad.banners;

import android.app.Activity;
import android.location.Location;
import android.util.Log;
import android.view.View;

import com.appnexus.pricecheck.adserver.dfp.PriceCheckForDFP;
import com.appnexus.pricecheck.core.PriceCheckException;
import com.appnexus.pricecheck.core.TargetingParams;
import com.appnexus.pricecheck.core.b;
import com.appnexus.pricecheck.core.c;
import com.appnexus.pricecheck.core.o;
import com.appnexus.pricecheck.core.p;
import com.appnexus.pricecheck.demand.appnexus.a_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.d;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.ad.BannerAd;
import com.taltator.addapptr.module.LocationUtils;
import com.taltator.addapptr.module.Logger;
import com.taltator.addapptr.module.TargetingInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppNexusHBDFPBanner extends BannerAd {
    PublisherAdView adView;
    PublisherAdRequest adRequest;

    @Override
    public boolean load(Activity activity, String networkKey, BannerSize bannerSize, TargetingInformation targetingInformation) {
        super.load(activity, networkKey, bannerSize, targetingInformation);
        // The key must hold at least two colon-separated parts. For "1234:/6499/home", placementId
        // is 1234 and adUnitId is "/6499/home". Further parts are ignored, and the ad unit id
        // cannot itself contain a colon.
        String[] components = networkKey.split(":");
        if (components.length < 2) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(this, "not enough arguments for AppNexusHB DFP config! Check your network key configuration.");
            }
            notifyListenerThatAdFailedToLoad("adId doesn't have enough arguments.");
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
        String adUnitId = components[1];

        List<b> priceCheckAdUnits = new ArrayList<>();
        a_2 appNexusDemand = new a_2(placementId);
        c adUnit = new c(adUnitId);
        adUnit.a(appNexusDemand);

        // Banner320x53 is registered with the price-check unit as 320x50; other sizes use their
        // own width and height.
        if (bannerSize == BannerSize.Banner320x53) {
            adUnit.a(320, 50);
        } else {
            adUnit.a(bannerSize.getWidth(), bannerSize.getHeight());
        }

        priceCheckAdUnits.add(adUnit);

        // When a location is available, it goes both to TargetingParams here and to the request
        // builder below.
        Location location = LocationUtils.getLocation();
        if (location != null) TargetingParams.a(location);

        adView = new PublisherAdView(activity);
        adView.setAdUnitId(adUnitId);

        // Four named sizes map to fixed size constants; any other BannerSize is built from its own
        // width and height.
        if (bannerSize == BannerSize.Banner300x250) {
            adView.setAdSizes(com.google.android.gms.ads.c.e);
        } else if (bannerSize == BannerSize.Banner768x90) {
            adView.setAdSizes(com.google.android.gms.ads.c.d);
        } else if (bannerSize == BannerSize.Banner468x60) {
            adView.setAdSizes(com.google.android.gms.ads.c.b);
        } else if (bannerSize == BannerSize.Banner320x53) {
            adView.setAdSizes(com.google.android.gms.ads.c.a);
        } else {
            adView.setAdSizes(new com.google.android.gms.ads.c(bannerSize.getWidth(), bannerSize.getHeight()));
        }
        adView.setAdListener(createAdListener());
        d adRequestBuilder = new d().b("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.d("AddApptr");

        // Every value in each key's list is passed along with its key.
        if (targetingInformation.hasKeywordTargeting()) {
            Map<String, List<String>> keywordMap = targetingInformation.getKeywordTargetingMap();
            for (Map.Entry<String, List<String>> entry : keywordMap.entrySet()) {
                adRequestBuilder.a(entry.getKey(), entry.getValue());
            }
        }
        if (targetingInformation.getContentTargetingUrl() != null) {
            adRequestBuilder.c(targetingInformation.getContentTargetingUrl());
        }
        if (location != null) adRequestBuilder.a(location);
        // Kept in a field so the attach listener can tell whether a callback belongs to this load.
        adRequest = adRequestBuilder.a();

        // If initialization throws, failure is reported and no attach is made.
        p.a(true);
        try {
            o.a(
                    activity.getApplicationContext(),
                    priceCheckAdUnits
            );
        } catch (PriceCheckException e) {
            notifyListenerThatAdFailedToLoad("Exception when initializing price check: " + e.getMessage());
            e.printStackTrace();
            return false;
        }

        PriceCheckForDFP.a(
                adRequest,
                adUnitId,
                activity,
                500,
                createAttachCompleteListener()
        );

        // True only means the request has been handed on; loaded or failed is reported later by
        // the listeners.
        return true;
    }

    private PriceCheckForDFP.OnAttachCompleteListener createAttachCompleteListener() {
        return new PriceCheckForDFP.OnAttachCompleteListener() {
            @Override
            public void onAttachComplete(PublisherAdRequest adRequest) {
                // Reference comparison skips callbacks carrying a request from an earlier load, and
                // the null check an unload that happened before attaching completed.
                if (adView != null && adRequest == AppNexusHBDFPBanner.this.adRequest) {
                    adView.a(adRequest);
                    PriceCheckForDFP.a(adRequest);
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
        // Nulling the field also makes getBannerView return null after unload.
        if (adView != null) {
            adView.a();
            adView = null;
        }
    }

    @Override
    public void pause() {
        if (adView != null) {
            adView.b();
        }
    }

    @Override
    public void resume(Activity activity) {
        // super.resume runs first, and the view is touched only if a load created one and no
        // unload has cleared it.
        super.resume(activity);
        if (adView != null) {
            adView.c();
        }
    }

    /**
     * Ad opened counts as a click on every call, while leaving the application and closing are
     * ignored, so this listener reports no dismissal.
     */
    private AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                notifyListenerThatAdWasLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The failure message carries only the numeric code, for example "error code 3".
                notifyListenerThatAdFailedToLoad("error code " + errorCode);
            }

            @Override
            public void onAdOpened() {
                notifyListenerThatAdWasClicked();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        };
    }

}
