/*
 * Wraps the RevMob SDK as a fullscreen ad that serves either interstitials or rewarded videos,
 * chosen by the first field of the configured ad id. load checks consent, then parses and
 * validates the id. It reserves the placement id in a static set shared by all instances,
 * initializes the SDK and asks it to cache an ad, and the cache listener later reports loaded or
 * failed. show must follow a successful load; it rechecks that the cached ad is ready before
 * displaying it and attaches a listener for clicks, failures and rewards. unloadInternal releases
 * the reserved placement id so another instance can take it.
 */
package com.taltator.addapptr.ad.fullscreens;

import android.app.Activity;
import android.util.Log;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.ConsentHelper;
import com.taltator.addapptr.ad.FullscreenAd;
import com.taltator.addapptr.module.Logger;
import com.taltator.addapptr.module.TargetingInformation;

import java.util.HashSet;
import java.util.Set;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.RmListener;

public class RevMobFullscreen extends FullscreenAd {
    // Placement ids currently taken by any RevMob fullscreen instance.
    private static Set<String> placementIdsInUse = new HashSet<>();
    String placementId;
    /**
     * Stays null until load reaches the switch; show then falls through to its final else and
     * returns false.
     */
    AdType adType;

    /**
     * UNKNOWN marks an unrecognised format string so load can reject it after the switch.
     */
    enum AdType {
        UNKNOWN,
        FULLSCREEN,
        REWARDED_VIDEO
    }

    @Override
    public boolean load(final Activity activity, String adId, BannerSize bannerSize, TargetingInformation targetingInformation) {
        super.load(activity, adId, bannerSize, targetingInformation);

        // Consent is checked before the id is parsed, so a withheld-consent load fails without
        // reserving a placement or touching the SDK.
        if ((ConsentHelper.isConsentRequired()) && (ConsentHelper.getConsentForNetwork(AdNetwork.REVMOB) == AATKit.Consent.WITHHELD)) {
            this.notifyListenerThatAdFailedToLoad("GDPR consent witheld. RevMob ads will not load.");
            return false;
        }

        // adId format: <ad format>:<app id>:<placement id>
        String[] adIdParts = adId.split(":");

        // Example: "Fullscreen:abc:p1" splits into three parts and passes; "Fullscreen:abc" gives
        // two and fails here; fields past the third are ignored.
        if (adIdParts.length < 3) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(this, "not enough arguments for RevMob config! Check your network key configuration.");
            }
            notifyListenerThatAdFailedToLoad("adId doesn't have enough arguments.");
            return false;
        }

        // Duplicates are rejected before anything is reserved, so the failing instance leaves the
        // shared set unchanged.
        if (placementIdsInUse.contains(adIdParts[2])) {
            notifyListenerThatAdFailedToLoad("The following RevMob placementId: " + adIdParts[2] + "is already used on different placement.");
            return false;
        }

        // Matching is exact and case-sensitive, so "fullscreen" in lower case ends up as UNKNOWN.
        switch (adIdParts[0]) {
            case "Fullscreen":
                adType = AdType.FULLSCREEN;
                break;
            case "RewardedVideo":
                adType = AdType.REWARDED_VIDEO;
                break;
            default:
                adType = AdType.UNKNOWN;
                break;
        }

        if (adType == AdType.UNKNOWN) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(this, "Wrong ad format provided for RevMob fullscreen. Check your network key configuration.");
            }
            notifyListenerThatAdFailedToLoad("Wrong ad format provided for RevMob fullscreen.");
            return false;
        }

        // The SDK is initialized with the app id before caching, and the placement is reserved
        // only once the format is known to be valid.
        Rm.init(activity, adIdParts[1]);
        placementId = adIdParts[2];
        placementIdsInUse.add(placementId);

        // load returns true once the cache request is started; the real outcome arrives later
        // through the listener.
        if (adType == AdType.FULLSCREEN) {
            Rm.cacheInterstitial(placementId, createLoadListener());
        } else if (adType == AdType.REWARDED_VIDEO) {
            Rm.cacheRewardedVideo(placementId, createLoadListener());
        }
        return true;
    }

    private RmListener.Cache createLoadListener() {
        return new RmListener.Cache() {
            @Override
            public void onRmAdReceived() {
                // The callback alone is not trusted: readiness is rechecked against the SDK for
                // this placement, and a not-loaded ad is reported as a failure.
                if (adType == AdType.FULLSCREEN) {
                    if (Rm.isInterstitialLoaded(placementId)) {
                        notifyListenerThatAdWasLoaded();
                    } else {
                        notifyListenerThatAdFailedToLoad("Error in RevMob SDK.");
                    }
                } else if (adType == AdType.REWARDED_VIDEO) {
                    if (Rm.isRewardedVideoLoaded(placementId)) {
                        notifyListenerThatAdWasLoaded();
                    } else {
                        notifyListenerThatAdFailedToLoad("Error in RevMob SDK.");
                    }
                }
            }

            @Override
            public void onRmAdNotReceived(String message) {
                notifyListenerThatAdFailedToLoad(message);
            }
        };
    }

    @Override
    public boolean show() {
        // Shown is reported right after handing the ad to the SDK, since onRmAdDisplayed does
        // nothing; false means nothing is ready or load never set a type.
        if (adType == AdType.FULLSCREEN) {
            if (Rm.isInterstitialLoaded(placementId)) {
                Rm.showInterstitial(getActivity(), placementId, createFullscreenListener());
                notifyListenerThatAdIsShown();
            } else {
                return false;
            }

        } else if (adType == AdType.REWARDED_VIDEO) {
            if (Rm.isRewardedVideoLoaded(placementId)) {
                Rm.showRewardedVideo(getActivity(), placementId, createFullscreenListener());
                notifyListenerThatAdIsShown();
            } else {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    private RmListener.ShowRewardedVideo createFullscreenListener() {
        // One listener type serves both formats; the completion callback is gated on adType so
        // interstitials never grant an incentive.
        return new RmListener.ShowRewardedVideo() {
            @Override
            public void onRmAdDisplayed() {
            }

            @Override
            public void onRmAdDismissed() {
            }

            @Override
            public void onRmAdClicked() {
                notifyListenerThatAdWasClicked();
            }

            @Override
            public void onRmAdFailed(String message) {
                if (Logger.isLoggable(Log.ERROR)) {
                    Logger.e(RevMobFullscreen.this, "Failed to show RevMob fullscreen: " + message);
                }
                // Display failures are logged and then closed out through the fallback dismissal
                // notification instead of a load failure.
                fallbackNotifyListenerThatAdWasDismissed();
            }

            @Override
            public void onRmRewardedVideoCompleted() {
                if (adType == AdType.REWARDED_VIDEO) {
                    notifyListenerThatUserEarnedIncentive();
                }
            }
        };
    }

    @Override
    public void unloadInternal() {
        // The null check and clearing the field mean a second unload, or one before load reserved
        // anything, removes nothing.
        if (placementId != null) {
            placementIdsInUse.remove(placementId);
            placementId = null;
        }
    }
}
