/*
 * Test listener that turns each BaseAd.Listener callback into a short string and appends it to the
 * public events list in call order, so a test can check a whole callback sequence with one
 * assertEquals. listenTo creates a log and registers it on the ad in one step.
 */
package com.taltator.addapptr.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the events an ad reports to its listener, e.g. "loaded", "failed: message".
 */
public class EventLog implements BaseAd.Listener {
    public final List<String> events = new ArrayList<>();

    public static EventLog listenTo(BaseAd ad) {
        EventLog log = new EventLog();
        ad.setListener(log);
        return log;
    }

    @Override
    public void onAdLoaded(BaseAd ad) {
        events.add("loaded");
    }

    @Override
    public void onAdFailedToLoad(BaseAd ad, String message) {
        // The message is kept verbatim after the prefix so tests can match the exact failure text.
        events.add("failed: " + message);
    }

    @Override
    public void onAdClicked(BaseAd ad) {
        events.add("clicked");
    }

    @Override
    public void onAdShown(BaseAd ad) {
        events.add("shown");
    }

    @Override
    public void onAdDismissed(BaseAd ad) {
        events.add("dismissed");
    }

    @Override
    public void onUserEarnedIncentive(BaseAd ad) {
        events.add("incentive");
    }
}
