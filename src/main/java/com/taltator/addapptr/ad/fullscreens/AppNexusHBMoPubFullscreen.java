/*
 * Loads a MoPub interstitial after an AppNexus price check has attached its top bid to it, for a
 * network key of the form placementId:Fullscreen:moPubAdUnitId. load sets MoPub location awareness
 * from the geo-tracking setting, validates the key and registers one demand slot keyed by the
 * MoPub ad unit id. It then creates the interstitial with flattened keywords and starts attaching;
 * the interstitial's own load runs only from the attach callback. The interstitial field and the
 * expired flag are shared by load, the callbacks, show and unloadInternal.
 */
package com.taltator.addapptr.ad.fullscreens;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.appnexus.pricecheck.adserver.mopub.PriceCheckForMoPubInterstitial;
import com.appnexus.pricecheck.adserver.mopub.PriceCheckForMoPubInterstitial.OnAttachCompleteListener;
import com.appnexus.pricecheck.core.PriceCheckException;
import com.appnexus.pricecheck.core.TargetingParams;
import com.appnexus.pricecheck.core.b;
import com.appnexus.pricecheck.core.l;
import com.appnexus.pricecheck.core.o;
import com.appnexus.pricecheck.core.p;
import com.appnexus.pricecheck.demand.appnexus.a_2;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.ad.FullscreenAd;
import com.taltator.addapptr.ad.networkhelpers.MoPubHelper;
import com.taltator.addapptr.module.LocationUtils;
import com.taltator.addapptr.module.Logger;
import com.taltator.addapptr.module.TargetingInformation;
import com.mopub.common.MoPub;
import com.mopub.common.MoPub.LocationAwareness;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Placement configuration format: AppNexusHB placement ID:Fullscreen:MoPub ad unit id.
 */
public class AppNexusHBMoPubFullscreen extends FullscreenAd {
	/**
	 * Null before load and after unloadInternal; the attach callback checks it, so a callback
	 * arriving after unload does nothing.
	 */
	MoPubInterstitial interstitial;
	/**
	 * Set when MoPub reports EXPIRED. Nothing in this class clears it, not even a new load, so
	 * show refuses for the rest of this object's life.
	 */
	boolean expired;

	@Override
	public boolean load(Activity activity, String adNetworkKey, BannerSize bannerSize, TargetingInformation targetingInformation) {

		super.load(activity, adNetworkKey, bannerSize, targetingInformation);

		// Runs before the key is checked, so the global MoPub setting changes even when the load
		// then fails.
		if (LocationUtils.isGeoTrackingEnabled()) {
			MoPub.setLocationAwareness(LocationAwareness.NORMAL);
		} else {
			MoPub.setLocationAwareness(LocationAwareness.DISABLED);
		}

		// For example, "12345:fullscreen:abc" yields placement 12345 and unit "abc". The format
		// check ignores case, and any fourth segment is ignored.
		String parameters[] = adNetworkKey.split(":");
		if (parameters.length < 3) {
			if (Logger.isLoggable(Log.WARN)) {
				Logger.w(this, "not enough arguments for AppNexusHB MoPub config! Check your network key configuration.");
			}
			notifyListenerThatAdFailedToLoad("adId doesn't have enough arguments.");
			return false;
		}

		String format = parameters[1];
		// Only the fullscreen format is accepted here
		if (!format.equalsIgnoreCase("Fullscreen")) {
			if (Logger.isLoggable(Log.WARN)) {
				Logger.w(this, "Wrong ad format provided for AppNexusHB MoPub fullscreen. Check your network key configuration.");
			}
			notifyListenerThatAdFailedToLoad("Wrong ad format provided for AppNexusHB MoPub fullscreen.");
			return false;
		}
		int placementId = 0;
		try {
			placementId = Integer.parseInt(parameters[0]);
		} catch (NumberFormatException e) {
			if (Logger.isLoggable(Log.WARN)) {
				Logger.w(this, "cannot parse integers for AppNexusHB config");
			}
			notifyListenerThatAdFailedToLoad("cannot parse placementId.");
			return false;
		}

		String mopubAdUnitId = parameters[2];
		// Given the same ad unit id as the interstitial and the demand slot.
		MoPubHelper.initialize(activity, mopubAdUnitId);

		// ------ AppNexusHB demand ------
		List<b> demands = new ArrayList<>();
		a_2 demand = new a_2(placementId);
		l demandSlot = new l(mopubAdUnitId); // should match the ad unit id later passed to PriceCheckForMoPubInterstitial
		demandSlot.a(demand);
		demands.add(demandSlot);

		Location location = LocationUtils.getLocation();
		if (location != null) {
			TargetingParams.a(location);
		}
		// ------ End AppNexusHB demand ------

		interstitial = new MoPubInterstitial(activity, mopubAdUnitId);
		interstitial.setInterstitialAdListener(createListener());

		// Each key/value pair becomes "key:value", and all pairs are joined with commas, so
		// {"sport": ["ski", "golf"]} becomes "sport:ski,sport:golf". Order follows the map's
		// iteration, and a key with an empty list adds nothing.
		if (targetingInformation.hasKeywordTargeting()) {
			List<String> keywords = new ArrayList<>();
			for (Map.Entry<String, List<String>> targeting : targetingInformation.getKeywordTargetingMap().entrySet()) {
				for (String value : targeting.getValue()) {
					keywords.add(targeting.getKey() + ":" + value);
				}
			}
			String keywordString = TextUtils.join(",", keywords);
			interstitial.setKeywords(keywordString);
		}

		// ------ AppNexusHB specific code ------
		p.a(true);
		// A PriceCheckException fails the load synchronously; the interstitial already exists and
		// is kept until unloadInternal.
		try {
			o.a(activity.getApplicationContext(), demands);
		} catch (PriceCheckException e) {
			notifyListenerThatAdFailedToLoad("Exception when initializing price check: " + e.getMessage());
			return false;
		}

		// The interstitial is not loaded here; its load happens only in the attach-complete
		// callback.
		PriceCheckForMoPubInterstitial.attachTopBidWhenReady(interstitial, mopubAdUnitId, createAttachCompleteListener(), 500);
		// ------ End AppNexusHB specific code ------
		return true;
	}

	private InterstitialAdListener createListener() {
		return new InterstitialAdListener() {
			@Override
			public void onInterstitialClicked(MoPubInterstitial interstitial) {
				notifyListenerThatAdWasClicked();
			}

			// Dismissal is not forwarded to the listener.
			@Override
			public void onInterstitialDismissed(MoPubInterstitial interstitial) {
			}

			@Override
			public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
				// An EXPIRED error is still reported as a load failure, and it also blocks any
				// later show.
				if (errorCode == MoPubErrorCode.EXPIRED) {
					expired = true;
				}
				notifyListenerThatAdFailedToLoad(errorCode.name());
			}

			@Override
			public void onInterstitialLoaded(MoPubInterstitial interstitial) {
				notifyListenerThatAdWasLoaded();
			}

			@Override
			public void onInterstitialShown(MoPubInterstitial interstitial) {
				notifyListenerThatAdIsShown();
			}
		};
	}

	private OnAttachCompleteListener createAttachCompleteListener() {
		return new OnAttachCompleteListener() {
			@Override
			public void onAttachComplete(MoPubInterstitial moPubInterstitial) {
				if (interstitial != null) {
					interstitial.load();
				}
			}
		};
	}

	@Override
	public boolean show() {
		// Returns false when the ad expired, is not ready, or MoPub's show returns false; the
		// shown event itself comes from onInterstitialShown.
		if (expired) {
			if (Logger.isLoggable(Log.WARN)) {
				Logger.w(this, "AppNexusHBMoPub fullscreen failed to load, the ad has expired.");
			}
			return false;
		}

		if (interstitial.isReady()) {
			if (interstitial.show()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void unloadInternal() {
		if (interstitial != null) {
			// destroy runs before the reference is dropped; a second call finds null and does
			// nothing.
			interstitial.destroy();
			interstitial = null;
		}
	}

}
