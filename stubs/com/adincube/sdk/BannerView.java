// Stand-in for the AdinCube ads SDK (no network): a banner view; a tap on it is the user's click.
package com.adincube.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    AdinCubeBannerEventListener listener;

    BannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    public void load() {
        AdinCube.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdinCube.hasAppKey()) {
                listener.onAdLoaded(this);
            } else {
                listener.onLoadError(this, "No app key");
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
