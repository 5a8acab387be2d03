// Stand-in for the Smart mediation host SDK: the rewarded interstitial ad view.
package com.smartadserver.android.library.rewarded;

import android.content.Context;

import com.smartadserver.android.library.SASInterstitialView;

public class SASRewardedInterstitialView extends SASInterstitialView {
    public SASRewardedInterstitialView(Context context) {
        super(context);
    }
}
