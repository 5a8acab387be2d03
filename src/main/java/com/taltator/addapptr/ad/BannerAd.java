/*
 * Base for banner adapters, which supply the view the app places in its layout.
 */
package com.taltator.addapptr.ad;

import android.view.View;

/**
 * An ad shown in the app's layout.
 */
public abstract class BannerAd extends BaseAd {
    public abstract View getBannerView();
}
