/*
 * Loads a RevMob native ad and reports its lifecycle to the base NativeAd listener. load checks
 * consent, parses colon-separated credentials, initializes the SDK and caches an ad for the
 * placement. The cache listener copies the ad's fields into assets. attachToLayout makes the
 * layout clickable and starts an impression tracker, whose callback reports the impression.
 * nativeObject is shared between the load callback and the click and impression handlers.
 */
package com.taltator.addapptr.ad.nativeads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.ConsentHelper;
import com.taltator.addapptr.ad.NativeAd;
import com.taltator.addapptr.module.Logger;
import com.taltator.addapptr.module.NativeAdViewImpressionTracker;
import com.taltator.addapptr.module.TargetingInformation;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.RmListener;
import rm.com.android.sdk.ads.nativeAd.RMNativeAdObject;

/**
 * {@link NativeAd} implementation for the RevMob network.
 */
public class RevMobNativeAd extends NativeAd implements NativeAdViewImpressionTracker.NativeAdViewImpressionListener {
    /**
     * Set during load and read later by the cache listener.
     */
    String placementId;
    RMNativeAdObject nativeObject;
    private NativeAdViewImpressionTracker impressionTracker;

    @Override
    public boolean load(Activity activity, String credentialsString, BannerSize size, TargetingInformation targetingInformation) {
        boolean success = false;
        // The base load runs first, before the consent and credential checks.
        super.load(activity, credentialsString, size, targetingInformation);

        // Only withheld consent stops the load; any other consent state continues.
        if (ConsentHelper.isConsentRequired()) {
            if (ConsentHelper.getConsentForNetwork(AdNetwork.REVMOB) == AATKit.Consent.WITHHELD) {
                notifyListenerThatAdFailedToLoad("GDPR consent witheld. RevMob ads will not load.");
                return success;
            }
        }

        // For example, "Native:abc:p1" gives type "Native", app id "abc" and placement "p1". Fewer
        // than three parts fails, and any extra parts are ignored.
        String[] credentials = credentialsString.split(":");
        if (credentials.length < 3) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(this, "not enough arguments for RevMob config! Check your network key configuration.");
            }
            notifyListenerThatAdFailedToLoad("adId doesn't have enough arguments.");
            return success;
        }

        String type = credentials[0];          // "Native"
        String appId = credentials[1];

        // The comparison is case-sensitive, so "native" is rejected.
        if (type.equals("Native")) {
            Rm.init(activity, appId);
            placementId = credentials[2];
            // A new tracker is created on each load and calls back onImpressionDetected.
            impressionTracker = new NativeAdViewImpressionTracker(0, 0, this);
            //load
            Rm.cacheNativeCustom(placementId, createLoadListener());
            // true means the request was started; the actual result arrives through the cache
            // listener.
            success = true;
        } else {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(this, "Wrong ad format provided for RevMob native ad. Check your network key configuration.");
            }
            notifyListenerThatAdFailedToLoad("Wrong ad format provided for RevMob native ad.");
        }

        return success;
    }

    private RmListener.Cache createLoadListener() {
        return new RmListener.Cache() {
            @Override
            public void onRmAdReceived() {
                //when ad is ready
                if (Rm.isNativeCustomLoaded(placementId)) {
                    //get data object
                    nativeObject = (RMNativeAdObject) Rm.getNativeCustom(getActivity(), placementId);
                    // A null object from the SDK is reported as a load failure.
                    if (nativeObject != null) {
                        setAsset("headline", nativeObject.getTitle());
                        setAsset("description", nativeObject.getDescription());
                        setAsset("icon", nativeObject.getIconImageUrl());
                        setAsset("main", nativeObject.getMainImageUrl());
                        setAsset("cta", nativeObject.getCallToAction());
                        // A rating is set only for positive star counts, out of 5.0; for example 4
                        // stars becomes 4 of 5, and 0 sets no rating.
                        if (nativeObject.getRatingStars() > 0) {
                            setRating(new NativeAdRating(nativeObject.getRatingStars(), 5.0));
                        }

                        notifyListenerThatAdWasLoaded();
                    } else {
                        notifyListenerThatAdFailedToLoad("Null native ad returned from RevMob SDK.");
                    }
                } else {
                    notifyListenerThatAdFailedToLoad("Error in RevMob SDK.");
                }
            }

            @Override
            public void onRmAdNotReceived(String error) {
                notifyListenerThatAdFailedToLoad(error);
            }
        };
    }

    @Override
    public void attachToLayout(ViewGroup layout) {
        super.attachToLayout(layout);
        if (layout != null) {
            // A click notifies the listener first, then reports the click to the SDK.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyListenerThatAdWasClicked();
                    nativeObject.reportClick(getActivity());
                }
            });
            impressionTracker.attachToView(layout);
        }
    }

    @Override
    public void onImpressionDetected() {
        notifyListenerThatAdIsShown();
        // The listener is notified first, then the impression is reported to the SDK.
        nativeObject.reportImpression(getActivity());
    }

    @Override
    public void resume(final Activity activity) {
        super.resume(activity);

        // The tracker exists only after a successful "Native" load and is cleared on unload, hence
        // the null checks here and in pause.
        if (impressionTracker != null) {
            impressionTracker.resume();
        }
    }

    @Override
    public void pause() {
        if (impressionTracker != null) {
            impressionTracker.pause();
        }

        // Pause stops the tracker before the base pause, the reverse of resume's order.
        super.pause();
    }

    @Override
    public void unloadInternal() {
        super.unloadInternal();

        if (impressionTracker != null) {
            impressionTracker.destroy();
            impressionTracker = null;
        }

        // The loaded ad is dropped; a new load is needed before attaching again.
        nativeObject = null;
    }

    @Override
    public View getBrandingLogo() {
        return null;
    }

    @Override
    public boolean isReady() {
        // Always reports ready and never expired, whatever the load state.
        return true;
    }

    @Override
    public boolean isExpired() {
        return false;
    }
}
