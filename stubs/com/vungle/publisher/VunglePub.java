// Stand-in for the Vungle publisher SDK (no network): placements become playable after init.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private static final int DURATION_MILLIS = 15000;
    private final Set<String> playable = new HashSet<>();
    private final List<VungleAdEventListener> listeners = new ArrayList<>();

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String[] placementIds, VungleInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty() || placementIds == null || placementIds.length == 0
                    || Arrays.asList(placementIds).contains(null) || Arrays.asList(placementIds).contains("")) {
                listener.onFailure(new IllegalArgumentException("No app id or placements"));
                return;
            }
            listener.onSuccess();
            playable.addAll(Arrays.asList(placementIds));
            for (VungleAdEventListener l : new ArrayList<>(listeners)) {
                l.onAdPlayableChanged(true);
            }
        });
    }

    public boolean isAdPlayable(String placementId) {
        return playable.contains(placementId);
    }

    /**
     * Here every listener gets start, a complete 15-second view and end at once on the calling
     * thread, with nothing shown; the real SDK opens a full-screen player and reports these as the
     * video plays.
     */
    public void playAd(String placementId, AdConfig config) {
        List<VungleAdEventListener> copy = new ArrayList<>(listeners);
        if (!playable.remove(placementId)) {
            for (VungleAdEventListener l : copy) {
                l.onAdUnavailable("Placement " + placementId + " is not playable");
            }
            return;
        }
        for (VungleAdEventListener l : copy) {
            l.onAdStart();
            l.onVideoView(true, DURATION_MILLIS, DURATION_MILLIS);
            l.onAdEnd(true, false);
        }
    }

    public void addEventListeners(VungleAdEventListener... added) {
        listeners.addAll(Arrays.asList(added));
    }

    public void removeEventListeners(VungleAdEventListener... removed) {
        listeners.removeAll(Arrays.asList(removed));
    }
}
