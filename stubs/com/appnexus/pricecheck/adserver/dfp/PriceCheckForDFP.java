// Stand-in for the com.appnexus.pricecheck SDK (no network): attaches a unit's top bid to an ad request as custom targeting.
package com.appnexus.pricecheck.adserver.dfp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnexus.pricecheck.core.b;
import com.appnexus.pricecheck.core.o;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * No auction runs here: the first demand's placement id and first size go straight onto the
 * request, the timeout and context are ignored, and the listener is posted to the main looper. The
 * real SDK waits for bids.
 */
public class PriceCheckForDFP {
    private static final Set<PublisherAdRequest> USED = Collections.newSetFromMap(new WeakHashMap<>());

    public interface OnAttachCompleteListener {
        void onAttachComplete(PublisherAdRequest request);
    }

    public static void a(PublisherAdRequest request, String adUnitId, Context context, int timeoutMillis,
                         OnAttachCompleteListener listener) {
        b unit = o.getAdUnit(adUnitId);
        if (request != null && unit != null && !unit.getDemands().isEmpty()) {
            request.putCustomTargeting("hb_placement",
                    Collections.singletonList(String.valueOf(unit.getDemands().get(0).getPlacementId())));
            if (!unit.getSizes().isEmpty()) {
                int[] size = unit.getSizes().get(0);
                request.putCustomTargeting("hb_size", Collections.singletonList(size[0] + "x" + size[1]));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAttachComplete(request);
            }
        });
    }

    public static void a(PublisherAdRequest request) {
        USED.add(request);
    }

    public static boolean isBidUsed(PublisherAdRequest request) {
        return USED.contains(request);
    }
}
