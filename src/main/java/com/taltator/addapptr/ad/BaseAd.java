/*
 * Base of every ad adapter: load records the activity, subclasses start the network request and
 * report results through the protected notify methods, which forward to the listener only when one
 * is set. A click or a show marks a dismissal as pending and the real dismissal clears it. The
 * fallback dismissal reports only while the mark is set, so calling both the real and the fallback
 * dismissal gives one onAdDismissed.
 */
package com.taltator.addapptr.ad;

import android.app.Activity;

import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.module.TargetingInformation;

/**
 * The base of every ad adapter: keeps the activity and reports the ad's events to the listener
 * that the caller set.
 */
public abstract class BaseAd {

    /**
     * Receives the events of one ad.
     */
    public interface Listener {
        void onAdLoaded(BaseAd ad);

        void onAdFailedToLoad(BaseAd ad, String message);

        void onAdClicked(BaseAd ad);

        void onAdShown(BaseAd ad);

        void onAdDismissed(BaseAd ad);

        void onUserEarnedIncentive(BaseAd ad);
    }

    /**
     * Runs while every subclass is constructed; getClass gives the concrete adapter, e.g. a class
     * named AmazonBanner upper-cases to AMAZONBANNER and gets AMAZON.
     */
    private final AdConfig config = new AdConfig(AdNetwork.forAdapter(getClass()));
    private Activity activity;
    /**
     * Package-private so FullscreenAd can report the incentive event itself.
     */
    Listener listener;
    // Set by a click or a show, cleared by the dismissal that closes it.
    private boolean dismissalPending;

    /**
     * Keeps the activity; subclasses start the network's request and report its outcome.
     */
    public boolean load(Activity activity, String networkKey, BannerSize bannerSize, TargetingInformation targetingInformation) {
        this.activity = activity;
        // Each load starts with no dismissal pending, so a fallback cannot report a dismissal for
        // an ad shown before this load.
        dismissalPending = false;
        return true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected Activity getActivity() {
        return activity;
    }

    public AdConfig getConfig() {
        return config;
    }

    /**
     * Replaces the stored activity, so subclasses see the resumed one through getActivity.
     */
    public void resume(Activity activity) {
        this.activity = activity;
    }

    public void pause() {
    }

    /**
     * Subclasses release their state by overriding unloadInternal, which this always calls.
     */
    public void unload() {
        unloadInternal();
    }

    protected void unloadInternal() {
    }

    protected void notifyListenerThatAdWasLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    protected void notifyListenerThatAdFailedToLoad(String message) {
        if (listener != null) {
            listener.onAdFailedToLoad(this, message);
        }
    }

    protected void notifyListenerThatAdWasClicked() {
        dismissalPending = true;
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    protected void notifyListenerThatAdIsShown() {
        dismissalPending = true;
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    protected void notifyListenerThatAdWasDismissed() {
        dismissalPending = false;
        if (listener != null) {
            listener.onAdDismissed(this);
        }
    }

    /**
     * Reports a dismissal only while a click or a show has not been closed by one yet.
     */
    protected void fallbackNotifyListenerThatAdWasDismissed() {
        // Example: a show sets the flag, the network's close callback calls
        // notifyListenerThatAdWasDismissed and clears it, and a later fallback call then reports
        // nothing.
        if (dismissalPending) {
            notifyListenerThatAdWasDismissed();
        }
    }
}
