package com.smartadserver.android.library.mediation;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.exception.SASAdDisplayException;
import com.smartadserver.android.library.ui.SASAdView;

import io.presage.IADHandler;
import io.presage.Presage;

import java.util.HashMap;

/**
 * SASMediationSDKAdapter implementation for Ogury SDK mediation.
 * Supports only interstitial ad format.
 * Uses reflection to check whether the Ogury SDK is included in the project.
 */
public class SASOguryAdapter implements SASMediationSDKAdapter {

    private boolean started = false;
    Presage presage = null;
    IADHandler adHandler = null;

    @Override
    public void requestAd(final Context context, final SASAdView view, HashMap<String, String> parameters, final SASMediationSDKAdapter.AdRequestHandler handler) {
        if(view instanceof SASInterstitialView) {

            Log.i("SASOgurySDKAdapter", "requestAd");
            // Start runs once per adapter instance, and later requests reuse the presage instance.
            // The adHandler is built on every request, so each outcome reaches this request's
            // handler and view.
            if (!started) {
                started = true;
                presage = Presage.getInstance();
                presage.setContext(context);
                // A missing "apikey" parameter yields null, which is passed to start unchanged.
                String apiKey = parameters.get("apikey");
                presage.start(apiKey);
            }

            // Maps Ogury callbacks onto the Smart side. Load outcome goes to the request
            // handler, and close and click are forwarded to the view.
            adHandler = new IADHandler()  {
                @Override
                public void onAdLoaded() {
                    handler.adRequestSucceeded(true);
                }
                @Override
                public void onAdNotFound() {
                    handler.adRequestFailed("Nothing to display");
                }
                @Override
                public void onAdError(String message) {
                    handler.adRequestFailed("Nothing to display");
                }
                @Override
                public void onAdClosed() {
                    // an ad has just been closed
                    view.close(null, false);
                }
                @Override
                public void onAdDisplayed() {
                    // an ad is now displayed
                }
                @Override
                public void onAdClicked() {
                    // an ad has just been clicked
                    view.handleClick(null);
                }
                @Override
                public void onAdNotAvailable() {

                }
                @Override
                public void onAdReward() {
                    // an ad as just been rewarded
                }
                @Override
                public void onMediumAdLoaded(View view) {

                }
            };
            // Every request loads, including the first. Success or failure arrives only through
            // adHandler.
            presage.load(adHandler);

        } else {
            handler.adRequestFailed("Ogury ad mediation only supports interstitial ad placements");
        }
    }

    @Override
    public SASMediationAdContent getAdContent() {

        return new SASMediationAdContent() {
            @Override
            public boolean isReady() {
                return false;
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
                // Does nothing if no request has run yet (presage is still null) or if Ogury has
                // no ad to show.
                if (presage != null && presage.canShow()) {
                    presage.show(adHandler);
                }
            }

        };
    }

    @Override
    public void destroy() {
        Log.i("SASOgurySDKAdapter", "destroy() method has been called");
    }

    @Override
    public boolean isSDKAvailable() {
        // A missing Ogury library is reported as false rather than as an exception.
        try {
            Class.forName("io.presage.Presage");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
