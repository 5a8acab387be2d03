/*
 * Base for ads shown over the app, adding show, the incentive event for rewarded ads and removal
 * of the rewarded tag from network keys.
 */
package com.taltator.addapptr.ad;

/**
 * An ad shown over the app; a key starting with {@link #REWARDED_VIDEO_TAG} asks for a rewarded
 * video.
 */
public abstract class FullscreenAd extends BaseAd {
    public static final String REWARDED_VIDEO_TAG = "RewardedVideo:";

    /**
     * Returns false when the ad cannot be shown now.
     */
    public abstract boolean show();

    protected void notifyListenerThatUserEarnedIncentive() {
        if (listener != null) {
            listener.onUserEarnedIncentive(this);
        }
    }

    /**
     * The key without the rewarded tag; a key without it is returned as it is.
     */
    protected static String removeRewardedVideoPrefix(String adId) {
        // Example: "RewardedVideo:abc" gives "abc"; only a leading tag is removed, and a null key
        // throws NullPointerException.
        return adId.startsWith(REWARDED_VIDEO_TAG) ? adId.substring(REWARDED_VIDEO_TAG.length()) : adId;
    }
}
