// Stand-in for the com.appnexus.pricecheck SDK (no network): adds a unit's top bid to a banner's keywords.
package com.appnexus.pricecheck.adserver.mopub;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appnexus.pricecheck.core.b;
import com.appnexus.pricecheck.core.o;
import com.mopub.mobileads.MoPubView;

/**
 * The first demand's hb_placement is appended to the keywords at once and the timeout is ignored,
 * unlike the real SDK, which waits for a bid.
 */
public class PriceCheckForMoPubBanner {
    public interface OnAttachCompleteListener {
        void onAttachComplete();
    }

    public static void attachTopBidWhenReady(MoPubView view, String adUnitId, OnAttachCompleteListener listener,
                                             int timeoutMillis) {
        if (view != null) {
            view.setKeywords(withBid(view.getKeywords(), adUnitId));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAttachComplete();
            }
        });
    }

    static String withBid(String keywords, String adUnitId) {
        b unit = o.getAdUnit(adUnitId);
        if (unit == null || unit.getDemands().isEmpty()) {
            return keywords;
        }
        String bid = "hb_placement:" + unit.getDemands().get(0).getPlacementId();
        return TextUtils.isEmpty(keywords) ? bid : keywords + "," + bid;
    }
}
