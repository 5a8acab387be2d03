// Stand-in for the rm.com.android.sdk SDK (no network): caches ads per placement and plays them through.
package rm.com.android.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import rm.com.android.sdk.ads.nativeAd.RMNativeAdObject;

public final class Rm {
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static final Set<String> nativeAds = new HashSet<>();
    private static String appId;

    private Rm() {
    }

    public static void init(Activity activity, String id) {
        appId = id;
    }

    public static void cacheInterstitial(String placementId, RmListener.Cache listener) {
        cache(interstitials, placementId, listener);
    }

    public static void cacheRewardedVideo(String placementId, RmListener.Cache listener) {
        cache(rewardedVideos, placementId, listener);
    }

    public static void cacheNativeCustom(String placementId, RmListener.Cache listener) {
        cache(nativeAds, placementId, listener);
    }

    /**
     * Makes no request: a non-empty app id and placement id are enough to mark the placement
     * loaded, whereas the real SDK fetches an ad over the network.
     */
    private static void cache(Set<String> loaded, String placementId, RmListener.Cache listener) {
        final String error = appId == null || appId.isEmpty() ? "App id not set."
                : placementId == null || placementId.isEmpty() ? "Placement id is empty." : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onRmAdNotReceived(error);
            } else {
                loaded.add(placementId);
                listener.onRmAdReceived();
            }
        });
    }

    public static boolean isInterstitialLoaded(String placementId) {
        return interstitials.contains(placementId);
    }

    public static boolean isRewardedVideoLoaded(String placementId) {
        return rewardedVideos.contains(placementId);
    }

    public static boolean isNativeCustomLoaded(String placementId) {
        return nativeAds.contains(placementId);
    }

    public static void showInterstitial(Activity activity, String placementId, RmListener.Show listener) {
        show(interstitials, placementId, listener, false);
    }

    public static void showRewardedVideo(Activity activity, String placementId, RmListener.ShowRewardedVideo listener) {
        show(rewardedVideos, placementId, listener, true);
    }

    /**
     * Displays nothing: a loaded placement fires displayed, then completed if rewarded, then
     * dismissed, all in one posted task.
     */
    private static void show(Set<String> loaded, String placementId, RmListener.Show listener, boolean rewarded) {
        final boolean playable = loaded.remove(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!playable) {
                listener.onRmAdFailed("No ad loaded for placement " + placementId + ".");
                return;
            }
            listener.onRmAdDisplayed();
            if (rewarded) {
                ((RmListener.ShowRewardedVideo) listener).onRmRewardedVideoCompleted();
            }
            listener.onRmAdDismissed();
        });
    }

    public static Object getNativeCustom(Activity activity, String placementId) {
        return nativeAds.remove(placementId) ? new RMNativeAdObject(appId, placementId) : null;
    }
}
