/*
 * Wraps the Vungle SDK as a fullscreen ad, with a rewarded-video prefix on the ad id marking it
 * rewarded. Only one instance may be active at a time, enforced by a static flag. The SDK is
 * initialized once with the first app and placement pair, and later loads must use the same id.
 * load either initializes the SDK and loads from the init success callback, or, if already
 * initialized, applies consent and loads straight away. show plays the ad once Vungle reports it
 * playable, and the playback callback drives the shown, click, dismiss and reward notifications.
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
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.util.Collections;
import java.util.List;

public class VungleFullscreen extends FullscreenAd {
  /**
   * Set only in the init success callback; it stays null if init fails, so a later load tries
   * initialization again.
   */
  static String initializedId;

  /**
   * Single static slot, claimed in load after validation and released by unloadInternal only from
   * the instance that claimed it.
   */
  private static boolean inUse;
  private boolean thisInstanceInUse;

  String placementId;
  boolean isRewarded;
  /**
   * Set when loadVungleAd reports an already playable ad; the load callback checks it so no second
   * result is reported on top.
   */
  boolean notifiedAdLoaded;

  @Override
  public boolean load(final Activity activity, String adId, BannerSize bannerSize, TargetingInformation targetingInformation) {
    super.load(activity, adId, bannerSize, targetingInformation);
    // The prefix is stripped before splitting, and the stripped id is the one compared with
    // initializedId.
    isRewarded = adId.startsWith(REWARDED_VIDEO_TAG);
    final String finalAdId = removeRewardedVideoPrefix(adId);
    // adId format: <app id>:<placement id>
    final String[] adIdParts = finalAdId.split(":");
    // An id with no colon gives one part and fails here.
    if (adIdParts.length < 2) {
      if (Logger.isLoggable(Log.WARN)) {
        Logger.w(this, "not enough arguments for Vungle config! Check your network key configuration.");
      }
      notifyListenerThatAdFailedToLoad("adId doesn't have two required parts");
      return false;
    }
    // These checks run before inUse is set, so a rejected load does not claim the slot.
    if (inUse) {
      notifyListenerThatAdFailedToLoad("Vungle fullscreen is already used on different placement.");
      return false;
    }
    // Only one init id is accepted; a different app or placement id is rejected once the SDK is
    // up.
    if ((initializedId != null) && (!finalAdId.equals(initializedId))) {
      notifyListenerThatAdFailedToLoad("Vungle fullscreen is already initialized with different adId.");
      return false;
    }
    inUse = true;
    thisInstanceInUse = true;

    // On the first load, consent and ad loading wait until init reports success.
    if (initializedId == null) {
      List<String> placementReferenceIDs = Collections.singletonList(adIdParts[1]);
      Vungle.init(placementReferenceIDs, adIdParts[0], activity.getApplicationContext(), new InitCallback() {
        @Override
        public void onSuccess() {
          initializedId = finalAdId;
          // A consent state that is neither OBTAINED nor WITHHELD leaves the SDK's status
          // untouched.
          if (ConsentHelper.isConsentRequired()) {
            if (ConsentHelper.getConsentForNetwork(AdNetwork.VUNGLE) == AATKit.Consent.OBTAINED) {
              Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN);
            } else if (ConsentHelper.getConsentForNetwork(AdNetwork.VUNGLE) == AATKit.Consent.WITHHELD) {
              Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT);
            }
          }
          loadVungleAd(adIdParts[1]);
        }

        @Override
        public void onError(Throwable throwable) {
          notifyListenerThatAdFailedToLoad("Failed to initialize: " + throwable.getMessage());
        }

        @Override
        public void onAutoCacheAdAvailable(String id) {
        }
      });
    } else {
      // Same consent handling as the init path, applied before loading because the SDK is already
      // initialized.
      if (ConsentHelper.isConsentRequired()) {
        if (ConsentHelper.getConsentForNetwork(AdNetwork.VUNGLE) == AATKit.Consent.OBTAINED) {
          Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN);
        } else if (ConsentHelper.getConsentForNetwork(AdNetwork.VUNGLE) == AATKit.Consent.WITHHELD) {
          Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT);
        }
      }
      loadVungleAd(adIdParts[1]);
    }
    return true;
  }

  final void loadVungleAd(String placementId) {
    this.placementId = placementId;
    // If an ad is already playable, loaded is reported at once and no network load is made.
    if (Vungle.canPlayAd(placementId)) {
      notifiedAdLoaded = true;
      this.notifyListenerThatAdWasLoaded();
    } else {
      Vungle.loadAd(placementId, createLoadCallback());
    }
  }

  private LoadAdCallback createLoadCallback() {
    return new LoadAdCallback() {
      @Override
      public void onAdLoad(String id) {
        if (!notifiedAdLoaded) {
          notifyListenerThatAdWasLoaded();
        }
      }

      @Override
      public void onError(String id, Throwable throwable) {
        if (!notifiedAdLoaded) {
          notifyListenerThatAdFailedToLoad(throwable.getMessage());
        }
      }
    };
  }

  private PlayAdCallback createPlaybackListener() {
    return new PlayAdCallback() {
      @Override
      public void onAdStart(String id) {
        notifyListenerThatAdIsShown();
      }

      @Override
      public void onAdEnd(String id, boolean completed, boolean clicked) {
        // Dismissal is reported for every end, completed or not, before any reward is granted.
        notifyListenerThatAdWasDismissed();
        // The incentive is granted when a rewarded ad ends completed; a video closed before its
        // end earns nothing. onAdRewarded is not consulted.
        if (isRewarded && completed) {
          notifyListenerThatUserEarnedIncentive();
        }
      }

      @Override
      public void onAdClick(String id) {
        notifyListenerThatAdWasClicked();
      }

      @Override
      public void onAdRewarded(String id) {
      }

      @Override
      public void onAdLeftApplication(String id) {
      }

      @Override
      public void creativeId(String creativeId) {

      }

      @Override
      public void onAdViewed(String id) {

      }

      @Override
      public void onError(String id, final Throwable throwable) {
        if (Logger.isLoggable(Log.ERROR)) {
          Logger.e(VungleFullscreen.this, "Failed to show Vungle fullscreen: " + throwable.getMessage());
        }
        // Playback errors are logged and then closed out through the fallback dismissal
        // notification.
        fallbackNotifyListenerThatAdWasDismissed();
      }
    };
  }

  @Override
  public boolean show() {
    // Needs loadVungleAd to have set placementId; returns false when Vungle has nothing playable,
    // and shown waits for onAdStart.
    if (Vungle.canPlayAd(placementId)) {
      Vungle.playAd(placementId, new AdConfig(), createPlaybackListener());
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected void unloadInternal() {
    // Only the instance that claimed the slot frees it, so unloading a rejected instance cannot
    // release another instance's claim.
    if (thisInstanceInUse) {
      inUse = false;
    }
  }
}
