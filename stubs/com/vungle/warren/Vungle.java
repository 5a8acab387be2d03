// Stand-in for the com.vungle.warren SDK (no network): init, per-placement load and play-through.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    private static final Set<String> placements = new HashSet<>();
    private static final Set<String> loaded = new HashSet<>();
    private static Consent consent;
    private static int initCount;
    private static boolean closeNextEarly;

    private Vungle() {
    }

    public static void init(Collection<String> placementIds, String appId, Context context, InitCallback callback) {
        initCount++;
        final boolean ok = appId != null && !appId.isEmpty() && placementIds != null && !placementIds.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                placements.addAll(placementIds);
                callback.onSuccess();
            } else {
                callback.onError(new IllegalArgumentException("App id and placement ids are required."));
            }
        });
    }

    public static int getInitCount() {
        return initCount;
    }

    public static void updateConsentStatus(Consent status) {
        consent = status;
    }

    public static Consent getConsentStatus() {
        return consent;
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        final boolean known = placements.contains(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (known) {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            } else {
                callback.onError(placementId, new IllegalArgumentException("Placement " + placementId + " was not given at init."));
            }
        });
    }

    /** The next ad played is closed by the user before it ends: no reward, and not completed. */
    public static void closeNextAdEarly() {
        closeNextEarly = true;
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        final boolean playable = loaded.remove(placementId);
        final boolean completed = !closeNextEarly;
        closeNextEarly = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!playable) {
                callback.onError(placementId, new IllegalStateException("No ad to play for " + placementId + "."));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            if (completed) {
                callback.onAdRewarded(placementId);
            }
            // Clicked is always false, onAdClick never fires, and every event comes in one posted
            // task; the real SDK plays the ad full screen and reports each event, clicks included,
            // as the viewer acts.
            callback.onAdEnd(placementId, completed, false);
        });
    }
}
