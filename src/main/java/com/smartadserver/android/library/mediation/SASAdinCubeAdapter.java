package com.smartadserver.android.library.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.adincube.sdk.AdinCube;
import com.adincube.sdk.AdinCubeBannerEventListener;
import com.adincube.sdk.BannerView;
import com.adincube.sdk.NativeAd;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.exception.SASAdDisplayException;
import com.smartadserver.android.library.model.SASReward;
import com.smartadserver.android.library.rewarded.SASRewardedInterstitialView;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.util.SASUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter class for AdinCube mediation library.
 */
public class SASAdinCubeAdapter implements SASMediationSDKAdapter {

	//the banner view
	private BannerView i;

	//the native ad
	NativeAd m;

	/**
	 * Returns false when the AdinCube SDK class cannot be loaded from the classpath.
	 */
	@Override
	public boolean isSDKAvailable() {
		//check if the library is present in classpath
		boolean isPresent = true;
		try{
			Class.forName("com.adincube.sdk.AdinCube");
		}catch (ClassNotFoundException e) {
			isPresent = false;
		}


		return isPresent;
	}

	/**
	 * Starts one request; the ad kind follows the view type: banner, interstitial (rewarded when
	 * adType is 2), otherwise native.
	 */
	@Override
	public void requestAd(final Context context, final SASAdView adView, HashMap<String, String> parameters, AdRequestHandler requestHandler) {
		b = null;

		//retrieve the app key
		String appKey = parameters.get("APPLICATION_ID");

		int adTypeInt;
		try {
			// Integer.parseInt throws NumberFormatException for a missing or non-numeric adType,
			// and -1 then selects the plain interstitial path.
			adTypeInt = Integer.parseInt(parameters.get("adType"));
		} catch (NumberFormatException e){
			adTypeInt = -1;
		}
		SASUtil.logDebug("SASAdinCubeAdapter", "AdinCube requestAd adType:" + adTypeInt);
		String rewardedType = "";
		String rewardedAmount = "";

		//retrieve rewarded information
		String rewardedJSON = parameters.get("reward");
		// Malformed reward JSON is ignored, leaving both values empty.
		if (rewardedJSON != null){
			try {
				JSONObject jsonObject = new JSONObject(rewardedJSON);
				rewardedType = jsonObject.optString("currency", "");
				rewardedAmount = jsonObject.optString("amount", "");
			} catch (JSONException e) {
			}
		}

		this.j = requestHandler;
		this.k = adView;
		// Releases the banner, native ad and reward left from the previous request before starting
		// a new one.
		d();
		f();
		e();
		try {
			// An empty or non-numeric amount throws here and leaves no reward; currency "coins"
			// with amount "10" gives a reward of 10.0 coins.
			this.l = new SASReward(rewardedType, Double.parseDouble(rewardedAmount));
		} catch (NumberFormatException e){
			this.l = null;
		}

		//Set up app key (this is only done once)
		if (!a){
			a = true;
			AdinCube.setAppKey(appKey);
		}

		//build AdinCube ad content
		this.c = new SASMediationAdContent() {
			@Override
			public void show() throws SASAdDisplayException {
				// Assumes the ad view's context is an Activity; the casts below do the same.
				Activity activity = (Activity) adView.getContext();

				// Throwing lets the caller see a display failure when nothing is ready.
				if (adView instanceof SASRewardedInterstitialView) {
					//display the Rewarded ad.
					if (isReady()) {
						AdinCube.Rewarded.show(activity);
					} else {
						throw new SASAdDisplayException("No AdinCube Rewarded video ready to display");
					}
				} else {
					//display the Interstitial type ad.
					if (AdinCube.Interstitial.isReady(activity)) {
						AdinCube.Interstitial.show(activity);
					} else {
						throw new SASAdDisplayException("No AdinCube Interstitial ready to display");
					}
				}
			}


			@Override
			public boolean isReady() {
				return AdinCube.Rewarded.isReady((Activity) adView.getContext());
			}

			@Override
			public View getView() {
				return SASAdinCubeAdapter.this.b;
			}

			@Override
			public NativeAdContent getNativeAdContent() {
				return SASAdinCubeAdapter.this.d;
			}

		};

		if (adView instanceof SASBannerView){
			//build banner now.
			if (this.e == null){
				this.e = new SASAdinCubeAdapter$AdinCubeBannerEventListenerImpl(this);
			}

			if (this.i == null) {
				this.i = AdinCube.Banner.createView((Activity)adView.getContext(), AdinCube.Banner.Size.BANNER_AUTO);

				AdinCube.Banner.setEventListener(this.i, this.e);

				if (SASUtil.a){
					this.i.setBackgroundColor(Color.BLUE);
				}
			}
			//launch request
			this.i.load();

			b = this.i;
		} else if (adView instanceof SASInterstitialView){
			// Only adType 2 fetches a rewarded video; every other value, including -1, uses the
			// interstitial.
			if (adTypeInt == 2){
				//we have a request to fetch video rewarded
				if (g == null) {
					g = new SASAdinCubeAdapter$AdinCubeRewardedEventListenerImpl(this);

					AdinCube.Rewarded.setEventListener(g);
				}
				AdinCube.Rewarded.fetch((Activity)adView.getContext());
			} else {
				//build interstitial banner now.
				if (f == null) {
					f = new SASAdinCubeAdapter$AdinCubeInterstitialEventListenerImpl(this);

					AdinCube.Interstitial.setEventListener(f);
				}
				AdinCube.Interstitial.init((Activity) adView.getContext());
			}
		} else {
			//set up native listener.
			if (h == null){
				h = new SASAdinCubeAdapter$AdinCubeNativeEventListenerImpl(this);

				//disable image caching in the AdinCube SDK.
				AdinCube.Native.disableImageCaching(NativeAd.Image.Type.ICON);
				AdinCube.Native.disableImageCaching(NativeAd.Image.Type.COVER);
			}
			//launch request
			AdinCube.Native.load(context, h);
		}
	}

	@Override
	public SASMediationAdContent getAdContent() {
		return c;
	}

	/**
	 * Drops the ad view and releases banner, reward and native ad.
	 */
	@Override
	public void destroy() {
		//release the current ad view
		k = null;

		d();

		e();

		f();
	}


	//***** PRIVATE METHODS AND CONSTANTS ****

	/**
	 * Flag indicating the keys for the network has been set up
	 */
	private static boolean a = false;


	/**
	 * Current reward for current rewarded video ad
	 */
	SASReward l = null;

	/**
	 * Current ad content.
	 */
	private SASMediationAdContent c = null;

	/**
	 * Current native content.
	 */
	SASMediationAdContent.NativeAdContent d = null;

	/**
	 * View to be displayed
	 */
	View b;

	/**
	 * Current AdinCube banner listener
	 */
	private AdinCubeBannerEventListener e = null;

	/**
	 * Current AdinCube interstitial listener
	 */
	private SASAdinCubeAdapter$AdinCubeInterstitialEventListenerImpl f = null;

	/**
	 * Current AdinCube rewarded video listener
	 */
	private SASAdinCubeAdapter$AdinCubeRewardedEventListenerImpl g = null;

	/**
	 * Current AdinCube native listener
	 */
	private SASAdinCubeAdapter$AdinCubeNativeEventListenerImpl h = null;

	/**
	 * Current SASAdView
	 */
	SASAdView k = null;

	/**
	 * Current AD request handler
	 */
	AdRequestHandler j;

	//destroy the current banner view
	private void d(){
		if (i != null) {
			AdinCube.Banner.setEventListener(i, null);

			i.destroy();
		}
		i = null;
	}

	//clear the current reward
	private void e(){
		l = null;
	}

	//destroy the current native ad
	private void f(){
		// Called even when m is null.
		AdinCube.Native.destroy(m);
		m = null;
	}
}
