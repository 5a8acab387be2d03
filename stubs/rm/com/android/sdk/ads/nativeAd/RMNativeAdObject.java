// Stand-in for the rm.com.android.sdk SDK (no network): native ad whose assets derive from its placement.
package rm.com.android.sdk.ads.nativeAd;

import android.content.Context;

public class RMNativeAdObject {
    private final String appId;
    private final String placementId;
    private int impressionCount;
    private int clickCount;

    public RMNativeAdObject(String appId, String placementId) {
        this.appId = appId;
        this.placementId = placementId;
    }

    /**
     * Assets are built from the ids, not from served ad content.
     */
    public String getTitle() {
        return "Title of " + placementId;
    }

    public String getDescription() {
        return "Description of " + placementId + " for app " + appId;
    }

    public String getIconImageUrl() {
        return "https://ads.invalid/" + placementId + "/icon.png";
    }

    public String getMainImageUrl() {
        return "https://ads.invalid/" + placementId + "/main.png";
    }

    public String getCallToAction() {
        return "Open " + placementId;
    }

    public double getRatingStars() {
        return placementId.length() % 6;
    }

    /**
     * Only counts; no impression is sent to any server.
     */
    public void reportImpression(Context context) {
        impressionCount++;
    }

    public void reportClick(Context context) {
        clickCount++;
    }

    public int getImpressionCount() {
        return impressionCount;
    }

    public int getClickCount() {
        return clickCount;
    }
}
