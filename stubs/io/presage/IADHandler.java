// Stand-in for the Ogury ads SDK (no network): ad callbacks.
package io.presage;

import android.view.View;

public interface IADHandler {
    void onAdLoaded();

    void onAdNotFound();

    void onAdError(String message);

    void onAdClosed();

    void onAdDisplayed();

    void onAdClicked();

    void onAdNotAvailable();

    void onAdReward();

    void onMediumAdLoaded(View view);
}
