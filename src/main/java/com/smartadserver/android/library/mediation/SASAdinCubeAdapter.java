/*
 * Adapts the AdinCube SDK to the SAS mediation interface. requestAd resets per-request state and
 * builds the ad content object. It then starts a banner, rewarded, interstitial or native load,
 * chosen by the ad view's type and the "adType" parameter. Each listener class holds its adapter
 * and reports load results and clicks back through the adapter's requestHandler; the native
 * listener also builds the native content. Because the listeners read requestHandler, adView,
 * reward, viewToDisplay and nativeAdContent through the adapter, requestAd must assign them before
 * any callback arrives. destroy releases the banner, the native ad and the reward.
 */
package com.smartadserver.android.library.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.adincube.sdk.AdChoicesView;
import com.adincube.sdk.AdinCube;
import com.adincube.sdk.AdinCubeBannerEventListener;
import com.adincube.sdk.AdinCubeInterstitialEventListener;
import com.adincube.sdk.AdinCubeNativeEventListener;
import com.adincube.sdk.AdinCubeRewardedEventListener;
import com.adincube.sdk.BannerView;
import com.adincube.sdk.NativeAd;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.exception.SASAdDisplayException;
import com.smartadserver.android.library.model.SASNativeVideoAdElement;
import com.smartadserver.android.library.model.SASReward;
import com.smartadserver.android.library.rewarded.SASRewardedInterstitialView;
import com.smartadserver.android.library.ui.SASAdChoicesView;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.util.SASUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter class for AdinCube mediation library.
 */
public class SASAdinCubeAdapter implements SASMediationSDKAdapter {

	//the banner view
	private BannerView bannerView;

	//the native ad
	NativeAd nativeAd;

	/**
	 * Returns false only when the SDK entry class cannot be found on the classpath; any other
	 * lookup error is not caught here.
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

	@Override
	public void requestAd(final Context context, final SASAdView adView, HashMap<String, String> parameters, AdRequestHandler requestHandler) {
		// Cleared first so that interstitial, rewarded and native requests, which build no view,
		// leave getView returning null rather than a banner from an earlier request.
		viewToDisplay = null;

		//retrieve the app key
		String appKey = parameters.get("APPLICATION_ID");

		// A missing or non-numeric "adType" makes Integer.parseInt throw NumberFormatException,
		// giving -1. Only 2 selects the rewarded path for an interstitial view; "2" gives
		// rewarded, while -1 or "1" gives plain interstitial.
		int adTypeInt;
		try {
			adTypeInt = Integer.parseInt(parameters.get("adType"));
		} catch (NumberFormatException e){
			adTypeInt = -1;
		}
		SASUtil.logDebug("SASAdinCubeAdapter", "AdinCube requestAd adType:" + adTypeInt);
		String rewardedType = "";
		String rewardedAmount = "";

		//retrieve rewarded information
		String rewardedJSON = parameters.get("reward");
		// The reward JSON is optional, and malformed JSON is ignored, leaving both strings empty;
		// for example {"currency":"coins","amount":"10"} gives type "coins" and amount "10".
		if (rewardedJSON != null){
			try {
				JSONObject jsonObject = new JSONObject(rewardedJSON);
				rewardedType = jsonObject.optString("currency", "");
				rewardedAmount = jsonObject.optString("amount", "");
			} catch (JSONException e) {
			}
		}

		// Assigned before any load starts, because the listener callbacks read the handler and
		// view through the adapter.
		this.requestHandler = requestHandler;
		this.adView = adView;
		// Releases the previous request's banner, native ad and reward, so each request starts
		// from new SDK objects.
		destroyBanner();
		destroyNativeAd();
		clearReward();
		// An empty amount fails parseDouble and leaves the reward null; amount "10" gives
		// SASReward("coins", 10.0).
		try {
			this.reward = new SASReward(rewardedType, Double.parseDouble(rewardedAmount));
		} catch (NumberFormatException e){
			this.reward = null;
		}

		//Set up app key (this is only done once)
		if (!appKeySetUp){
			// The flag is static and is set before the call, so only the first request's
			// APPLICATION_ID is ever passed to the SDK; later keys are ignored for the life of the
			// process.
			appKeySetUp = true;
			AdinCube.setAppKey(appKey);
		}

		//build AdinCube ad content
		this.adContent = new SASMediationAdContent() {
			@Override
			public void show() throws SASAdDisplayException {
				// The ad view's context must be an Activity, or this cast throws
				// ClassCastException.
				Activity activity = (Activity) adView.getContext();

				// A rewarded view shows the rewarded ad and any other view shows the interstitial;
				// if the chosen ad is not ready, SASAdDisplayException is thrown to the caller.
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
				// Queries the rewarded ad's readiness for the Activity behind the ad view.
				return AdinCube.Rewarded.isReady((Activity) adView.getContext());
			}

			@Override
			public View getView() {
				return SASAdinCubeAdapter.this.viewToDisplay;
			}

			@Override
			public NativeAdContent getNativeAdContent() {
				return SASAdinCubeAdapter.this.nativeAdContent;
			}

		};

		// Dispatch by view type: banner, interstitial (rewarded when adType is 2), and anything
		// else is treated as native.
		if (adView instanceof SASBannerView){
			//build banner now.
			if (this.bannerListener == null){
				this.bannerListener = new AdinCubeBannerEventListenerImpl(this);
			}

			if (this.bannerView == null) {
				// Requires an Activity context; the SDK picks the size automatically.
				this.bannerView = AdinCube.Banner.createView((Activity)adView.getContext(), AdinCube.Banner.Size.BANNER_AUTO);

				AdinCube.Banner.setEventListener(this.bannerView, this.bannerListener);

				// When SASUtil.a is true, the banner gets a blue background.
				if (SASUtil.a){
					this.bannerView.setBackgroundColor(Color.BLUE);
				}
			}
			//launch request
			this.bannerView.load();

			// Exposed through getView before loading completes; success is reported later by the
			// listener's onAdLoaded.
			viewToDisplay = this.bannerView;
		} else if (adView instanceof SASInterstitialView){
			if (adTypeInt == 2){
				//we have a request to fetch video rewarded
				if (rewardedListener == null) {
					rewardedListener = new AdinCubeRewardedEventListenerImpl(this);

					AdinCube.Rewarded.setEventListener(rewardedListener);
				}
				// The result arrives through onAdFetched or onError on the rewarded listener.
				AdinCube.Rewarded.fetch((Activity)adView.getContext());
			} else {
				//build interstitial banner now.
				if (interstitialListener == null) {
					interstitialListener = new AdinCubeInterstitialEventListenerImpl(this);

					AdinCube.Interstitial.setEventListener(interstitialListener);
				}
				// The outcome arrives through onAdCached or onError on the interstitial listener.
				AdinCube.Interstitial.init((Activity) adView.getContext());
			}
		} else {
			//set up native listener.
			if (nativeListener == null){
				// Icon and cover image caching are disabled only once, when the native listener is
				// first created.
				nativeListener = new AdinCubeNativeEventListenerImpl(this);

				//disable image caching in the AdinCube SDK.
				AdinCube.Native.disableImageCaching(NativeAd.Image.Type.ICON);
				AdinCube.Native.disableImageCaching(NativeAd.Image.Type.COVER);
			}
			//launch request
			AdinCube.Native.load(context, nativeListener);
		}
	}

	@Override
	public SASMediationAdContent getAdContent() {
		return adContent;
	}

	@Override
	public void destroy() {
		//release the current ad view
		adView = null;

		// Listeners and adContent are kept, so a later requestAd reuses the same listener objects.
		destroyBanner();

		clearReward();

		destroyNativeAd();
	}


	//***** PRIVATE METHODS AND CONSTANTS ****

	/**
	 * Flag indicating the keys for the network has been set up
	 */
	private static boolean appKeySetUp = false;


	/**
	 * Current reward for current rewarded video ad
	 */
	SASReward reward = null;

	/**
	 * Current ad content.
	 */
	private SASMediationAdContent adContent = null;

	/**
	 * Current native content.
	 */
	SASMediationAdContent.NativeAdContent nativeAdContent = null;

	/**
	 * View to be displayed
	 */
	View viewToDisplay;

	/**
	 * Current AdinCube banner listener
	 */
	private AdinCubeBannerEventListener bannerListener = null;

	/**
	 * Current AdinCube interstitial listener
	 */
	private AdinCubeInterstitialEventListenerImpl interstitialListener = null;

	/**
	 * Current AdinCube rewarded video listener
	 */
	private AdinCubeRewardedEventListenerImpl rewardedListener = null;

	/**
	 * Current AdinCube native listener
	 */
	private AdinCubeNativeEventListenerImpl nativeListener = null;

	/**
	 * Current SASAdView
	 */
	SASAdView adView = null;

	/**
	 * Current AD request handler
	 */
	AdRequestHandler requestHandler;

	//destroy the current banner view
	private void destroyBanner(){
		// The listener is detached before destroy, so the old banner stops calling into the
		// handler of a newer request.
		if (bannerView != null) {
			AdinCube.Banner.setEventListener(bannerView, null);

			bannerView.destroy();
		}
		bannerView = null;
	}

	//clear the current reward
	private void clearReward(){
		reward = null;
	}

	//destroy the current native ad
	private void destroyNativeAd(){
		// Called even when nativeAd is null.
		AdinCube.Native.destroy(nativeAd);
		nativeAd = null;
	}

	static class AdinCubeBannerEventListenerImpl implements AdinCubeBannerEventListener{
		final SASAdinCubeAdapter adapter;

		AdinCubeBannerEventListenerImpl(SASAdinCubeAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onAdLoaded(BannerView view) {
			// Every banner callback forwards to the adapter's current requestHandler, which
			// requestAd reassigns on each request.
			adapter.requestHandler.adRequestSucceeded(true);
		}

		@Override
		public void onLoadError(BannerView view, String message) {
			adapter.requestHandler.adRequestFailed(message);
		}

		@Override
		public void onAdClicked(BannerView view) {
			adapter.requestHandler.d();
		}
	}

	/**
	 * Runs q() on the current ad view of the adapter; the interstitial and rewarded listeners post
	 * it when their ad is hidden.
	 */
	static class CloseAdViewTask implements Runnable {
		final SASAdinCubeAdapter adapter;

		CloseAdViewTask(SASAdinCubeAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void run() {
			// Runs on the main thread and reads adapter.adView when it runs, not when it was
			// posted.
			adapter.adView.q();
		}
	}

	/**
	 * Interstitial event listener bound to its adapter, registered once in requestAd.
	 */
	static class AdinCubeInterstitialEventListenerImpl implements AdinCubeInterstitialEventListener{
		final SASAdinCubeAdapter adapter;

		AdinCubeInterstitialEventListenerImpl(SASAdinCubeAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onAdCached() {
			adapter.requestHandler.adRequestSucceeded(true);
		}

		/**
		 * The shown event is ignored; only caching, errors, clicks and hiding are forwarded.
		 */
		@Override
		public void onAdShown() {
		}

		@Override
		public void onError(String message) {
			adapter.requestHandler.adRequestFailed(message);
		}

		@Override
		public void onAdClicked() {
			adapter.requestHandler.d();
		}

		@Override
		public void onAdHidden() {
			// Posting to the main looper's queue makes the close run after this callback returns,
			// on the main thread.
			new Handler(Looper.getMainLooper()).post(new CloseAdViewTask(adapter));
		}
	}

	/**
	 * Rewarded event listener bound to its adapter, registered once in requestAd.
	 */
	static class AdinCubeRewardedEventListenerImpl extends AdinCubeRewardedEventListener {
		final SASAdinCubeAdapter adapter;

		AdinCubeRewardedEventListenerImpl(SASAdinCubeAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		@Override
		public void onAdFetched() {
			adapter.requestHandler.adRequestSucceeded(true);
		}

		@Override
		public void onError(String message) {
			adapter.requestHandler.adRequestFailed(message);
		}

		@Override
		public void onAdClicked() {
			adapter.requestHandler.d();
		}

		@Override
		public void onAdCompleted() {
			// Passes adapter.reward, which is null when the request carried no valid reward JSON
			// or amount.
			adapter.adView.collectReward(adapter.reward);
		}

		@Override
		public void onAdHidden() {
			new Handler(Looper.getMainLooper()).post(new CloseAdViewTask(adapter));
		}
	}

	static class AdinCubeNativeEventListenerImpl extends AdinCubeNativeEventListener {
		final SASAdinCubeAdapter adapter;

		AdinCubeNativeEventListenerImpl(SASAdinCubeAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		@Override
		public void onAdLoaded(List<NativeAd> ads) {
			// Only the first ad of the list is used; an empty list throws
			// IndexOutOfBoundsException.
			adapter.nativeAd = ads.get(0);
			AdinCubeNativeAdContent content = new AdinCubeNativeAdContent();
			content.nativeAd = adapter.nativeAd;
			content.adapter = adapter;
			// Clicks on registered views go through this listener to the linked layout, which
			// reports them.
			content.clickListener = new AdinCubeNativeAdContent.LinkedLayoutClickListener(content);
			adapter.nativeAdContent = content;
			adapter.requestHandler.adRequestSucceeded(true);
		}

		@Override
		public void onLoadError(String message) {
			adapter.requestHandler.adRequestFailed(message);
		}
	}

	/**
	 * Maps AdinCube native ad fields onto the content accessors; absent strings become "" and
	 * absent image sizes become -1.
	 */
	static class AdinCubeNativeAdContent implements SASMediationAdContent.NativeAdContent{

		NativeAd nativeAd;
		SASAdinCubeAdapter adapter;
		View.OnClickListener clickListener;
		ViewGroup linkedLayout;
		View[] clickableViews;
		AdChoicesView adChoicesView;

		@Override
		public String a() {
			return nativeAd.getTitle();
		}

		@Override
		public String b() {
			return nativeAd.getDescription();
		}

		@Override
		public String c() {
			return "";
		}

		@Override
		public String d() {
			// Returns the icon URL, or "" when the ad has no icon.
			return nativeAd.getIcon() != null ? nativeAd.getIcon().getUrl() : "";
		}

		@Override
		public int e() {
			// The Integer is unboxed only after the null check; width 120 gives 120, while a
			// missing icon or width gives -1.
			int icon_width = -1;
			if (nativeAd.getIcon() != null){
				Integer width = nativeAd.getIcon().getWidth();
				if (width != null){
					icon_width = width;
				}
			}

			return icon_width;
		}

		@Override
		public int f() {
			int icon_height = -1;
			if (nativeAd.getIcon() != null){
				Integer height = nativeAd.getIcon().getHeight();
				if (height != null){
					icon_height = height;
				}
			}
			return icon_height;
		}

		@Override
		public String g() {
			// Returns the cover URL, or "" when the ad has no cover.
			return nativeAd.getCover() != null ? nativeAd.getCover().getUrl() : "";
		}

		@Override
		public int h() {
			// Same rule as the icon sizes: a missing cover or size gives -1.
			int cover_width = -1;
			if (nativeAd.getCover() != null){
				Integer width = nativeAd.getCover().getWidth();
				if (width != null){
					cover_width = width;
				}
			}

			return cover_width;
		}

		@Override
		public int i() {
			int cover_height = -1;
			if (nativeAd.getCover() != null){
				Integer height = nativeAd.getCover().getHeight();
				if (height != null){
					cover_height = height;
				}
			}
			return cover_height;
		}

		@Override
		public float j() {
			return nativeAd.getRating();
		}

		@Override
		public String k() {
			return nativeAd.getCallToAction();
		}

		@Override
		public SASNativeVideoAdElement l() {
			//no SAS video support for AdinCube
			return null;
		}

		@Override
		public String m() {
			return "";
		}

		@Override
		public String n() {
			return "";
		}

		@Override
		public View a(Context context) {
			// No view is supplied for this method; it always returns null.
			return null;
		}

		/**
		 * Undoes the last registration: clears the click listeners set by a(View, View[]) and
		 * detaches the ad choices view from its parent. The linked layout stays linked.
		 */
		@Override
		public void a(final View adContainerView) {
			//clean click listeners
			if (clickableViews != null){
				for (View clickableView : clickableViews) {
					clickableView.setOnClickListener(null);
					clickableView.setClickable(false);
				}
			}

			//clean ad choices (only set when a SASAdChoicesView was found)
			if (adChoicesView != null) {
				ViewParent parent = adChoicesView.getParent();
				if (parent instanceof ViewGroup){
					ViewGroup parentViewGroup = (ViewGroup)parent;
					parentViewGroup.removeView(adChoicesView);
				}
			}
		}

		@Override
		public void a(final View adContainerView, View[] clickableViews) {
			// A null array keeps the previously registered views in this.clickableViews.
			if (clickableViews != null){
				this.clickableViews = clickableViews;
				//adds click listeners on all clickable views
				for (View clickableView : clickableViews) {
					clickableView.setOnClickListener(clickListener);
				}
			}

			//link
			if (linkedLayout == null) {
				// Created once per content object and linked to the native ad. performClick calls
				// super first, then reports the click through the handler, and returns false.
				linkedLayout = new FrameLayout(adContainerView.getContext()){
					@Override
					public boolean performClick() {
						super.performClick();
						if (AdinCubeNativeAdContent.this.linkedLayout != null) {
							//notify request has been clicked
							AdinCubeNativeAdContent.this.adapter.requestHandler.d();
						}
						return false;
					}
				};
				AdinCube.Native.link(linkedLayout, nativeAd);
			}

			// Only when a SASAdChoicesView is returned does it get an SDK ad choices view as its
			// delegate; otherwise adChoicesView keeps its earlier value.
			SASAdChoicesView sasAdChoicesView = (SASAdChoicesView)SASMediationSDKUtil.a(adContainerView, SASAdChoicesView.class);
			if (sasAdChoicesView != null){
				adChoicesView = new AdChoicesView(adContainerView.getContext()) {
					// onClick is overridden as a no-op, so this view's own click handler does
					// nothing.
					@Override
					protected void onClick(View v) {
						//ignore
					}
				};
				// Sized to fill the parent that hosts it.
				adChoicesView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				sasAdChoicesView.setDelegateAdChoiceView(adChoicesView);
				adChoicesView.setNativeAd(nativeAd);
			}
		}

		/**
		 * Clicks the linked layout, whose performClick reports the click to the adapter's request handler.
		 */
		static class LinkedLayoutClickListener implements View.OnClickListener {
			AdinCubeNativeAdContent content;

			LinkedLayoutClickListener(AdinCubeNativeAdContent content) {
				this.content = content;
			}

			@Override
			public void onClick(View v) {
				// linkedLayout is created in the same registration call that attaches this
				// listener, so it is set by the time a registered view is clicked.
				content.linkedLayout.performClick();
			}
		}
	}
}
