package com.smartadserver.android.library.mediation;

import android.view.View;

/**
 * Calls d() on the adapter's request handler, then clicks the linked layout d.
 */
class SASAdinCubeAdapter$AdinCubeNativeAdContent$1 implements View.OnClickListener {
    SASAdinCubeAdapter$AdinCubeNativeAdContent a;

    SASAdinCubeAdapter$AdinCubeNativeAdContent$1(SASAdinCubeAdapter$AdinCubeNativeAdContent content) {
        this.a = content;
    }

    @Override
    public void onClick(View v) {
        a.f.j.d();
        a.d.performClick();
    }
}
