// Stand-in for the Smart mediation host SDK: the host ad view, recording closes, clicks and rewards.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.smartadserver.android.library.model.SASReward;

public class SASAdView extends FrameLayout {
    private int closeCount;
    private int clickCount;
    private SASReward collectedReward;

    public SASAdView(Context context) {
        super(context);
    }

    /**
     * Only counts the call and leaves the view on screen, unlike the Smart SDK, whose close
     * dismisses the ad.
     */
    public void close(String reason, boolean userInitiated) {
        closeCount++;
    }

    public void handleClick(String url) {
        clickCount++;
    }

    public void collectReward(SASReward reward) {
        collectedReward = reward;
    }

    public void q() {
        close(null, false);
    }

    public int getCloseCount() {
        return closeCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public SASReward getCollectedReward() {
        return collectedReward;
    }
}
