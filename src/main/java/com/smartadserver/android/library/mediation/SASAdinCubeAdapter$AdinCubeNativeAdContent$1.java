package com.smartadserver.android.library.mediation;

import android.view.View;

/**
 * Clicks the linked layout d, whose performClick reports the click to the adapter's request handler.
 */
class SASAdinCubeAdapter$AdinCubeNativeAdContent$1 implements View.OnClickListener {
    SASAdinCubeAdapter$AdinCubeNativeAdContent a;

    SASAdinCubeAdapter$AdinCubeNativeAdContent$1(SASAdinCubeAdapter$AdinCubeNativeAdContent content) {
        this.a = content;
    }

    @Override
    public void onClick(View v) {
        a.d.performClick();
    }
}
