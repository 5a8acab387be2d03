// Stand-in for the Ogury ads SDK (no network): one interstitial, loaded once started with an api key.
package io.presage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Presage {
    private static final Presage INSTANCE = new Presage();
    private String apiKey;
    private boolean loaded;

    public static Presage getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void start(String key) {
        apiKey = key;
    }

    public void load(IADHandler handler) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = apiKey != null && !apiKey.isEmpty();
            if (loaded) {
                handler.onAdLoaded();
            } else {
                handler.onAdError("No api key");
            }
        });
    }

    public boolean canShow() {
        return loaded;
    }

    public void show(IADHandler handler) {
        if (!loaded) {
            handler.onAdNotAvailable();
            return;
        }
        loaded = false;
        // Nothing is displayed and closed follows displayed at once; the real SDK reports closed
        // when the user closes the ad.
        handler.onAdDisplayed();
        handler.onAdClosed();
    }
}
