// Stand-in for the Smart mediation host SDK: the contract a network adapter implements.
package com.smartadserver.android.library.mediation;

import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;

import java.util.HashMap;

public interface SASMediationSDKAdapter {
    void requestAd(Context context, SASAdView adView, HashMap<String, String> parameters, AdRequestHandler handler);

    SASMediationAdContent getAdContent();

    void destroy();

    boolean isSDKAvailable();

    interface AdRequestHandler {
        void adRequestSucceeded(boolean success);

        void adRequestFailed(String message);

        // The ad was clicked.
        void d();
    }
}
