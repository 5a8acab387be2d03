/*
 * Polls the attached view on the main thread every 100 ms and records since when at least the
 * given percentage of its area has been on screen without a break. Once that has lasted the given
 * time, the listener is called once and polling stops for good. Pause, resume and destroy cancel
 * or restart the poll; attach resets the timer.
 */
package com.taltator.addapptr.module;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * Reports one impression once the attached view has been shown with at least the given share of
 * its area visible for the given time.
 */
public class NativeAdViewImpressionTracker {
    private static final long CHECK_INTERVAL_MILLIS = 100;

    public interface NativeAdViewImpressionListener {
        void onImpressionDetected();
    }

    private final int minVisiblePercent;
    private final long minVisibleMillis;
    private final NativeAdViewImpressionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect visibleRect = new Rect();
    private View view;
    private boolean paused;
    /**
     * Stays true after the report, so no later attach or resume schedules a check.
     */
    private boolean impressionDetected;
    // Uptime at which the view became visible enough, or -1 while it is not.
    private long visibleSince = -1;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // One check with too little visible resets the timer, so the required time must be
            // unbroken.
            if (!isVisibleEnough()) {
                visibleSince = -1;
            } else if (visibleSince < 0) {
                visibleSince = SystemClock.uptimeMillis();
            }
            // Example: with 1000 ms required and the view visible from uptime 5000, a check at
            // 5900 reschedules and the one at 6000 reports.
            if (visibleSince >= 0 && SystemClock.uptimeMillis() - visibleSince >= minVisibleMillis) {
                impressionDetected = true;
                listener.onImpressionDetected();
            } else {
                handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
            }
        }
    };

    public NativeAdViewImpressionTracker(int minVisiblePercent, long minVisibleMillis, NativeAdViewImpressionListener listener) {
        this.minVisiblePercent = minVisiblePercent;
        this.minVisibleMillis = minVisibleMillis;
        this.listener = listener;
    }

    public void attachToView(View view) {
        this.view = view;
        visibleSince = -1;
        schedule();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(check);
    }

    public void resume() {
        paused = false;
        schedule();
    }

    public void destroy() {
        handler.removeCallbacks(check);
        // With the view dropped, resume schedules nothing until attachToView is called again.
        view = null;
    }

    private void schedule() {
        // Removing first keeps at most one pending check after repeated attach or resume calls.
        handler.removeCallbacks(check);
        if (view != null && !paused && !impressionDetected) {
            handler.post(check);
        }
    }

    private boolean isVisibleEnough() {
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        if (!view.isShown() || !view.getGlobalVisibleRect(visibleRect)) {
            return false;
        }
        // Products as long avoid int overflow, and comparing products avoids integer division,
        // e.g. 50% of 300 by 250, that is 75000, needs a visible area of at least 37500.
        long area = (long) view.getWidth() * view.getHeight();
        long visibleArea = (long) visibleRect.width() * visibleRect.height();
        // A zero-sized view never counts as visible.
        return area > 0 && visibleArea * 100 >= area * minVisiblePercent;
    }
}
