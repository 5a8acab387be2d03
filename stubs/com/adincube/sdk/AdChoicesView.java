// Stand-in for the AdinCube ads SDK (no network): the AdChoices badge of a native ad.
package com.adincube.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    private NativeAd nativeAd;

    public AdChoicesView(Context context) {
        super(context);
        setOnClickListener(this::onClick);
    }

    protected void onClick(View v) {
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
