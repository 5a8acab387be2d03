/*
 * Loads and shows an Inneractive interstitial, passing the network key unchanged as its
 * identifier. load stops early when consent is required and withheld for Inneractive. Otherwise it
 * initializes the Inneractive ad manager through InneractiveHelper, sets keywords, the listener
 * and a video config, and starts loading; results arrive through the listener. unloadInternal
 * destroys both the view and the ad manager that load initialized.
 */
package com.taltator.addapptr.ad.fullscreens;

import android.app.Activity;

import com.inneractive.api.ads.sdk.InneractiveActivityOrientationMode;
import com.inneractive.api.ads.sdk.InneractiveAdView;
import com.inneractive.api.ads.sdk.InneractiveErrorCode;
import com.inneractive.api.ads.sdk.InneractiveFullscreenVideoConfig;
import com.inneractive.api.ads.sdk.InneractiveInterstitialView;
import com.inneractive.api.ads.sdk.InneractiveInterstitialView.InneractiveInterstitialAdListener;
import com.inneractive.api.ads.sdk.InneractiveMediationName;
import com.inneractive.api.ads.sdk.InterstitialVideoSkipMode;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.ConsentHelper;
import com.taltator.addapptr.ad.FullscreenAd;
import com.taltator.addapptr.ad.networkhelpers.InneractiveHelper;
import com.taltator.addapptr.module.TargetingInformation;

/**
 * The network key is passed unchanged to the Inneractive interstitial view.
 */
public class InneractiveFullscreen extends FullscreenAd {

	/**
	 * Null before load and after unloadInternal.
	 */
	private InneractiveInterstitialView interstitial;

	@Override
	public boolean load(Activity activity, String adNetworkKey, BannerSize bannerSize, TargetingInformation targetingInformation) {

		super.load(activity, adNetworkKey, bannerSize, targetingInformation);

		// Check consent status for network.
		if (ConsentHelper.isConsentRequired()) {
			// Only an explicit WITHHELD blocks loading; any other consent value, or no consent
			// requirement, lets the request proceed.
			if (ConsentHelper.getConsentForNetwork(AdNetwork.INNERACTIVE) == AATKit.Consent.WITHHELD) {
				notifyListenerThatAdFailedToLoad("GDPR consent witheld. Inneractive ads will not load.");
				return false;
			}
		}

		InneractiveHelper.initializeInneractiveAdManager(activity);

		interstitial = new InneractiveInterstitialView(activity, adNetworkKey);
		interstitial.setMediationName(InneractiveMediationName.OTHER);

		if (targetingInformation.hasKeywordTargeting()) {
			// The values are joined with commas by TargetingInformation.
			interstitial.setKeywords(targetingInformation.getValuesAsString(","));
		}
		interstitial.setInterstitialAdListener(createListener());
		// Set default video config.
		InneractiveFullscreenVideoConfig config = new InneractiveFullscreenVideoConfig();
		// A fresh config is built on every load, with immediate skipping and FULL_USER
		// orientation.
		config.setSkipMode(InterstitialVideoSkipMode.Immediately);
		config.setActivityOrientationMode(InneractiveActivityOrientationMode.FULL_USER);
		interstitial.setVideoConfig(config);

		interstitial.loadAd();
		return true;
	}

	private InneractiveInterstitialAdListener createListener() {
		return new InneractiveInterstitialAdListener() {
			public void inneractiveInterstitialClicked(InneractiveInterstitialView view) {
				notifyListenerThatAdWasClicked();
			}

			// Dismissal, the SDK's shown event and the remaining callbacks are ignored; only
			// click, failure and load are forwarded.
			public void inneractiveInterstitialDismissed(InneractiveInterstitialView view) {
			}

			public void inneractiveInterstitialFailed(InneractiveInterstitialView view, InneractiveErrorCode errorCode) {
				notifyListenerThatAdFailedToLoad("Error code: " + errorCode.toString());
			}

			public void inneractiveInterstitialLoaded(InneractiveInterstitialView view) {
				notifyListenerThatAdWasLoaded();
			}

			public void inneractiveInterstitialShown(InneractiveInterstitialView view) {
			}

			public void inneractiveAdWillOpenExternalApp(InneractiveAdView view) {
			}

			public void inneractiveInternalBrowserDismissed(InneractiveAdView view) {
			}

			public void inneractiveInterstitialVideoCompleted(InneractiveInterstitialView adView) {
			}
		};
	}

	@Override
	public boolean show() {
		// The shown event is reported here when showAd returns true; the SDK's own shown callback
		// is empty, so the event is reported once.
		if (interstitial.isReady()) {
			if (interstitial.showAd()) {
				notifyListenerThatAdIsShown();
				return true;
			}
		}
		return false;
	}

	@Override
	public void unloadInternal() {
		if (interstitial != null) {
			interstitial.destroy();
			interstitial = null;
			// The ad manager is torn down only when a view existed, so a repeated unload does not
			// destroy it twice.
			InneractiveHelper.destroyInneractiveAdManager();
		}
	}

}
