/*
 * Connects Smart AdServer interstitial and rewarded interstitial requests to the Vungle SDK
 * singleton. requestAd needs an interstitial view backed by an Activity. It parses the optional
 * reward, builds a shared event listener once and a new ad content object on each request, then
 * initialises Vungle with that single placement. When init succeeds, it registers the listener
 * again and reports success. The content object plays the placement when shown, and the listener's
 * onAdEnd grants any reward and closes the view. destroy removes the listener from the singleton.
 */
package com.smartadserver.android.library.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.exception.SASAdDisplayException;
import com.smartadserver.android.library.model.SASReward;
import com.smartadserver.android.library.rewarded.SASRewardedInterstitialView;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.util.SASUtil;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * SASMediationSDKAdapter implementation for Vungle mediation.
 * Supports interstitial and rewarded interstitial ad formats.
 * Uses reflection to check whether the Vungle SDK is included in the project.
 */
public class SASVungleAdapter implements SASMediationSDKAdapter {

    private final static String TAG = SASVungleAdapter.class.getSimpleName();

    private SASAdView adView;
    private SASReward reward;
    /**
     * Set again on each request; the shared listener reads it when the ad ends, so it follows the
     * latest request.
     */
    private boolean rewarded = false;
    /**
     * Null until the first interstitial request backed by an Activity, so getAdContent returns
     * null before then.
     */
    private SASMediationAdContent adContent;

    VungleAdEventListener eventListener;
    VunglePub vunglePub;
    String placementId;

    @Override
    public void requestAd(final Context context, final SASAdView adView, HashMap<String, String> parameters, final SASMediationSDKAdapter.AdRequestHandler handler) {
        if (adView instanceof SASInterstitialView) {
            // Vungle's init takes an Activity, hence the cast below; a view built with any other
            // Context fails the request.
            if (adView.getContext() instanceof Activity) {
                this.rewarded = adView instanceof SASRewardedInterstitialView;
                SASUtil.logDebug(TAG,"Vungle adRequest() called");

                this.adView = adView;
                String vungleAppId = parameters.get("applicationID");
                placementId = parameters.get("placementID");
                Activity currentActivity = (Activity) adView.getContext();

                vunglePub = VunglePub.getInstance();
                try {
                    // Expects a JSON string such as {"currency":"coins","amount":"5"}, which gives
                    // a reward of 5.0 coins; a missing or malformed value is printed and leaves
                    // reward unchanged, which is null on the first request.
                    JSONObject jsonReward = new JSONObject(parameters.get("reward"));
                    reward = new SASReward(jsonReward.getString("currency"), Double.parseDouble(jsonReward.getString("amount")));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Built once per adapter and reused by later requests. It reads the adView field,
                // so it drives the view of the latest request.
                if (eventListener == null) {

                    eventListener = new VungleAdEventListener() {
                        @Override
                        public void onVideoView(boolean videoComplete, int watchedMillis, int videoDurationMillis) {

                        }

                        @Override
                        public void onAdStart() {

                        }

                        @Override
                        public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                            // The ad has finished and a view has been generated
                            if (SASVungleAdapter.this.adView != null) {
                                // The reward is granted only for a successful view of a rewarded
                                // placement, but the view is closed either way.
                                if (wasSuccessfulView && rewarded) {
                                    SASVungleAdapter.this.adView.collectReward(reward);
                                }

                                SASVungleAdapter.this.adView.close(null, false);
                            }
                        }

                        @Override
                        public void onAdPlayableChanged(boolean isAdPlayable) {

                        }

                        @Override
                        public void onAdUnavailable(String reason) {

                        }
                    };
                }

                // Rebuilt on each request; isReady and show read the vunglePub and placementId
                // fields, so both use the placement of the latest request.
                adContent = new SASMediationAdContent() {
                    @Override
                    public boolean isReady() {
                        return vunglePub.isAdPlayable(placementId);
                    }

                    @Override
                    public View getView() {
                        return null;
                    }


                    @Override
                    public NativeAdContent getNativeAdContent() {
                        return null;
                    }

                    @Override
                    public void show() throws SASAdDisplayException {
                        // Passes no ad config; when the ad ends, the shared listener's onAdEnd
                        // closes the view.
                        vunglePub.playAd(placementId, null);
                    }                    
                };

                vunglePub.init(currentActivity, vungleAppId, new String[]{placementId}, new VungleInitListener() {
                    @Override
                    public void onSuccess() {
                        // Removing before adding keeps the listener registered only once, even
                        // when init succeeds on several requests.
                        vunglePub.removeEventListeners(eventListener);
                        vunglePub.addEventListeners(eventListener);
                        // The Smart view is hidden; the ad itself is played by Vungle when show is
                        // called.
                        adView.setVisibility(View.GONE);
                        handler.adRequestSucceeded(true);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Any init failure gives the same message, and the throwable is not passed
                        // on.
                        handler.adRequestFailed("Nothing to display");
                    }
                });

            } else {
                handler.adRequestFailed("Vungle ad mediation requires that the smart AdServer SASAdView be created with an Activity as context parameter");
            }
        } else {
            handler.adRequestFailed("Vungle ad mediation only supports interstitial and rewarded ad placements");
        }
    }

    @Override
    public SASMediationAdContent getAdContent() {
        return adContent;
    }

    @Override
    public void destroy() {
        SASUtil.logDebug(TAG, "Vungle  destroy method has been called");
        // The listener is registered on the Vungle singleton, which would otherwise keep it and
        // the ad view alive.
        VunglePub.getInstance().removeEventListeners(eventListener);
    }

    @Override
    public boolean isSDKAvailable() {
        try {
            // Class.forName throws ClassNotFoundException when the Vungle library is absent, and
            // that maps to false.
            Class.forName("com.vungle.publisher.VunglePub");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
