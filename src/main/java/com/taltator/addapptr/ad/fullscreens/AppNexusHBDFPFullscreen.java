/*
 * Loads a DFP interstitial whose request first carries an AppNexus price-check bid, for a network
 * key of the form placementId:dfpAdUnitId. load parses the key, registers one demand slot keyed by
 * the DFP ad unit id, builds the PublisherAdRequest with keyword, content URL and location
 * targeting, and hands that request to PriceCheckForDFP. Only the attach callback passes the
 * request on to interstitialAd, so load returning true means the request has been started, not
 * that an ad is ready. The interstitialAd field is shared by load, both callbacks, show and
 * unloadInternal, and clearing it in unloadInternal turns a late attach callback into a no-op.
 */
package com.taltator.addapptr.ad.fullscreens;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import com.appnexus.pricecheck.adserver.dfp.PriceCheckForDFP;
import com.appnexus.pricecheck.adserver.dfp.PriceCheckForDFP.OnAttachCompleteListener;
import com.appnexus.pricecheck.core.PriceCheckException;
import com.appnexus.pricecheck.core.TargetingParams;
import com.appnexus.pricecheck.core.b;
import com.appnexus.pricecheck.core.l;
import com.appnexus.pricecheck.core.o;
import com.appnexus.pricecheck.core.p;
import com.appnexus.pricecheck.demand.appnexus.a_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.doubleclick.d;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.ad.FullscreenAd;
import com.taltator.addapptr.module.LocationUtils;
import com.taltator.addapptr.module.Logger;
import com.taltator.addapptr.module.TargetingInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Placement configuration format: AppNexusHB placement ID:DFP unit id.
 */
public class AppNexusHBDFPFullscreen extends FullscreenAd {

	/**
	 * Created anew on each load; null before the first load and after unloadInternal.
	 */
	PublisherInterstitialAd interstitialAd;

	@Override
	public boolean load(Activity activity, String adNetworkKey, BannerSize bannerSize, TargetingInformation targetingInformation) {

		super.load(activity, adNetworkKey, bannerSize, targetingInformation);

		// Segments beyond the second are ignored, so "12345:unit-a" gives placement 12345 and ad
		// unit "unit-a". An ad unit id that itself contains a colon would be cut at its first
		// colon.
		String parameters[] = adNetworkKey.split(":");
		if (parameters.length < 2) {
			if (Logger.isLoggable(Log.WARN)) {
				Logger.w(this, "not enough arguments for AppNexusHB DFP config! Check your network key configuration.");
			}
			notifyListenerThatAdFailedToLoad("adId doesn't have enough arguments.");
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
		String dfpAdUnitId = parameters[1];

		// ------ AppNexusHB demand ------
		List<b> demands = new ArrayList<>();

		a_2 demand = new a_2(placementId);
		l demandSlot = new l(dfpAdUnitId); // should match the ad unit id later passed to PriceCheckForDFP
		demandSlot.a(demand);
		demands.add(demandSlot);

		Location location = LocationUtils.getLocation();
		// Location is optional; without one, neither the price-check targeting nor the DFP request
		// gets a location.
		if (location != null) {
			TargetingParams.a(location);
		}
		// ------ End AppNexusHB specific code ------

		interstitialAd = new PublisherInterstitialAd(activity);
		interstitialAd.a(dfpAdUnitId);
		interstitialAd.a(createAdListener());

		d adRequestBuilder = new d().b("B3EEABB8EE11C2BE770B684D95219ECB");
		adRequestBuilder.d("AddApptr");
		// Each keyword key is added together with its whole list of values.
		if (targetingInformation.hasKeywordTargeting()) {
			for (Map.Entry<String, List<String>> targeting : targetingInformation.getKeywordTargetingMap().entrySet()) {
				adRequestBuilder.a(targeting.getKey(), targeting.getValue());
			}
		}
		if (targetingInformation.getContentTargetingUrl() != null) {
			adRequestBuilder.c(targetingInformation.getContentTargetingUrl());
		}
		if (location != null) {
			adRequestBuilder.a(location);
		}
		PublisherAdRequest adRequest = adRequestBuilder.a();

		// ------ AppNexusHB specific code ------
		p.a(true);
		// A PriceCheckException here fails the load synchronously, after interstitialAd has
		// already been created and given its listener.
		try {
			o.a(activity.getApplicationContext(), demands);
		} catch (PriceCheckException e) {
			notifyListenerThatAdFailedToLoad("Exception when initializing price check: " + e.getMessage());
			return false;
		}

		// Attach the top bid to the built request; the ad is loaded once attaching completes.
		PriceCheckForDFP.a(adRequest, dfpAdUnitId, activity, 500, createAttachCompleteListener());

		return true;
	}

	private OnAttachCompleteListener createAttachCompleteListener() {
		return new OnAttachCompleteListener() {
			@Override
			public void onAttachComplete(PublisherAdRequest adRequest) {
				// Both checks matter. unloadInternal may have cleared interstitialAd before
				// attaching finished, and nothing in this callback reports a failure when the
				// request is null.
				if (interstitialAd != null && adRequest != null) {
					interstitialAd.a(adRequest);

					// ------ AppNexusHB specific code ------
					PriceCheckForDFP.a(adRequest);
					// ------ End AppNexusHB specific code ------
				}
			}
		};
	}

	private AdListener createAdListener() {
		return new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				notifyListenerThatAdFailedToLoad("error code " + errorCode);
			}

			// Leaving the application is the only event reported as a click.
			@Override
			public void onAdLeftApplication() {
				notifyListenerThatAdWasClicked();
			}

			@Override
			public void onAdOpened() {
				notifyListenerThatAdIsShown();
			}

			@Override
			public void onAdLoaded() {
				notifyListenerThatAdWasLoaded();
			}
		};
	}

	@Override
	public boolean show() {
		// Returns true without checking whether an ad has loaded; load must have run and
		// unloadInternal must not have, because interstitialAd is dereferenced without a null
		// check.
		interstitialAd.a();
		return true;
	}

	@Override
	public void unloadInternal() {
		// The listener is detached first so that callbacks arriving after unload no longer reach
		// this adapter's notify methods.
		if (interstitialAd != null) {
			interstitialAd.a((AdListener) null);
		}
		interstitialAd = null;
	}

}
