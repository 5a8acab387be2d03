/*
 * Connects Smart AdServer interstitial requests to the TapJoy SDK. requestAd checks the SDK key
 * and placement name, connects to TapJoy, and only after a successful connect creates a
 * TJPlacement and requests its content. The placement listener reports success or failure to the
 * request handler and forwards clicks and dismissals to the stored ad view. getAdContent wraps the
 * shared placement field, so show plays content only after a request has created the placement and
 * its content is ready. destroy drops the placement.
 */
package com.smartadserver.android.library.mediation;

import android.content.Context;
import android.view.View;

import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.exception.SASAdDisplayException;
import com.smartadserver.android.library.ui.SASAdView;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.HashMap;

public class SASTapJoyAdapter implements SASMediationSDKAdapter {

    /**
     * Kept from the latest request along with adView; the placement callbacks read adView from
     * this field, so a click or dismissal reaches the view of the most recent request.
     */
    private SASMediationSDKAdapter.AdRequestHandler handler;
    private SASAdView adView;
    private String placementName;

    /**
     * Null until a connect succeeds and after destroy; each successful connect replaces it with a
     * new placement.
     */
    TJPlacement placement;

    /**
     * Check if tjplacement is found.
     *
     * @return True if it is found, false if it is not found.
     */
    @Override
    public boolean isSDKAvailable() {
        try {
            // Class.forName throws ClassNotFoundException when the TapJoy library is absent, and
            // that maps to false.
            Class.forName("com.tapjoy.TJPlacement");
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public void requestAd(final Context context, final SASAdView view, HashMap<String, String> parameters, SASMediationSDKAdapter.AdRequestHandler handler) {
        if (view instanceof SASInterstitialView) {
            String sdkKey = parameters.get("appSDKKey");
            // Stored before validation, so a request that fails the check below still overwrites
            // the previous placement name.
            placementName = parameters.get("placementName");
            this.adView = view;
            this.handler = handler;
            // A missing or empty value for either key fails the request at once, before any
            // connect call; for example, appSDKKey "" reports the failure and no placement is
            // created.
            if ((sdkKey == null) || (sdkKey.length() == 0) || (placementName == null) || (placementName.length() == 0)) {
                handler.adRequestFailed("TapJoy's SDKKey or PlacementName is null or empty.");
                return;
            }

            Tapjoy.connect(context, sdkKey, null, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    TJPlacementListener placementListener = new TJPlacementListener() {
                        public void onRequestSuccess(TJPlacement p) {
                            // Success is reported when the content request succeeds, which can
                            // come before onContentReady; show checks readiness separately.
                            handler.adRequestSucceeded(true);
                        }

                        public void onRequestFailure(TJPlacement p, TJError e) {
                            handler.adRequestFailed(e.message);
                        }

                        public void onContentReady(TJPlacement p) {
                        }

                        public void onContentShow(TJPlacement p) {
                        }

                        public void onContentDismiss(TJPlacement p) {
                            adView.close(null, false);
                        }

                        public void onPurchaseRequest(TJPlacement p, TJActionRequest tjActionRequest, String productId) {
                        }

                        public void onRewardRequest(TJPlacement p, TJActionRequest tjActionRequest, String itemId, int quantity) {
                        }

                        public void onClick(TJPlacement p) {
                            adView.handleClick(null);
                        }
                    }; // create listener to receive ads callbacks
                    placement = new TJPlacement(context, placementName, placementListener); // create placement
                    // The outcome arrives later through the listener's onRequestSuccess or
                    // onRequestFailure.
                    placement.requestContent();
                }

                @Override
                public void onConnectFailure() {
                    handler.adRequestFailed("TJ Connect Call Failure");
                }
            });
        } else {
            handler.adRequestFailed("TapJoy ad mediation only supports interstitial and rewarded ad placements");
        }
    }


    @Override
    public SASMediationAdContent getAdContent() {
        return new SASMediationAdContent() {
            @Override
            public boolean isReady() {
                return placement.isContentReady();
            }

            @Override
            public void show() throws SASAdDisplayException {
                if ((placement != null) && (placement.isContentReady())) {
                    // Content that is not yet ready is not shown, and no exception is thrown.
                    placement.showContent();
                }
            }

            @Override
            public View getView() {
                return null;
            }
            @Override
            public NativeAdContent getNativeAdContent() {
                return null;
            }
        };
    }

    @Override
    public void destroy() {
        placement = null;
    }
}
