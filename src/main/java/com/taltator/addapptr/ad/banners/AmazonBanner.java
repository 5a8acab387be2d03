/*
 * Loads an Amazon banner for the BannerAd base class. If GDPR consent is required and withheld for
 * Amazon, it reports a failure. Otherwise it sets the app key, builds an AdLayout sized from the
 * BannerSize, adds geolocation and keyword options, and starts the load. Results reach the base
 * class through the listener, where an expand counts as a click and the following collapse as a
 * dismissal, paired through notifiedClick.
 */
package com.taltator.addapptr.ad.banners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.ConsentHelper;
import com.taltator.addapptr.ad.BannerAd;
import com.taltator.addapptr.module.LocationUtils;
import com.taltator.addapptr.module.TargetingInformation;
import com.taltator.addapptr.module.Utils;

import java.util.List;
import java.util.Map;

public class AmazonBanner extends BannerAd {
    private AdLayout banner;
    /**
     * True between a reported click and the collapse that reports its dismissal. It is cleared on
     * each load so a leftover expansion from an earlier banner cannot swallow the next click.
     */
    boolean notifiedClick;

    public AmazonBanner() {
    }

    @Override
    public boolean load(Activity activity, String networkKey, BannerSize bannerSize, TargetingInformation targetingInformation) {
        super.load(activity, networkKey, bannerSize, targetingInformation);

        // The false return at the end is reached only through this branch. The other branch
        // returns true once loading has started, and the outcome arrives later through the
        // listener.
        if (ConsentHelper.isConsentRequired() && ConsentHelper.getConsentForNetwork(AdNetwork.AMAZON) == AATKit.Consent.WITHHELD) {
            notifyListenerThatAdFailedToLoad("GDPR consent witheld. Amazon ads will not load.");
        } else {
            AdRegistration.setAppKey(networkKey);
            // Banner300x250 and Banner768x90 get Amazon's 300x250 and 728x90 sizes; every other
            // BannerSize falls back to 320x50.
            if (bannerSize == BannerSize.Banner300x250) {
                banner = new AdLayout(activity, AdSize.SIZE_300x250);
            } else if (bannerSize == BannerSize.Banner768x90) {
                banner = new AdLayout(activity, AdSize.SIZE_728x90);
            } else {
                banner = new AdLayout(activity, AdSize.SIZE_320x50);
            }
            notifiedClick = false;
            banner.setListener(createListener());

            // Layout params use the BannerSize dimensions, converted from dp to pixels, rather
            // than the Amazon size chosen above.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    Utils.convertDpToPixel(activity, bannerSize.getWidth()),
                    Utils.convertDpToPixel(activity, bannerSize.getHeight())
            );
            banner.setLayoutParams(layoutParams);
            AdTargetingOptions adOptions = new AdTargetingOptions();
            adOptions.enableGeoLocation(LocationUtils.isGeoTrackingEnabled());
            if (targetingInformation.hasKeywordTargeting()) {
                Map<String, List<String>> keywordMap = targetingInformation.getKeywordTargetingMap();
                for (Map.Entry<String, List<String>> entry : keywordMap.entrySet()) {
                    // Only the first value of each key's list is sent, since setAdvancedOption
                    // takes one string per key.
                    adOptions.setAdvancedOption(entry.getKey(), entry.getValue().get(0));
                }
            }
            banner.loadAd(adOptions);
            return true;
        }
        return false;
    }

    private AdListener createListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded(Ad ad, AdProperties adProperties) {
                notifyListenerThatAdWasLoaded();
            }

            @Override
            public void onAdFailedToLoad(Ad ad, AdError error) {
                notifyListenerThatAdFailedToLoad(error.getMessage());
            }

            @Override
            public void onAdExpanded(Ad ad) {
                // An expansion is reported as a click only once until the matching collapse clears
                // the flag.
                if (!notifiedClick) {
                    notifiedClick = true;
                    notifyListenerThatAdWasClicked();
                }
            }

            @Override
            public void onAdCollapsed(Ad ad) {
                // Dismissal is reported only for a collapse that follows a reported click. The
                // flag is then reset so the next expansion counts again.
                if (notifiedClick) {
                    notifiedClick = false;
                    fallbackNotifyListenerThatAdWasDismissed();
                }
            }

            @Override
            public void onAdDismissed(Ad ad) {

            }
        };
    }

    @Override
    public View getBannerView() {
        return banner;
    }

    @Override
    public void unloadInternal() {
        // The null check makes unload do nothing before any load or when repeated, and dropping
        // the reference makes getBannerView return null afterwards.
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
    }
}
