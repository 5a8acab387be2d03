/*
 * Base for native ads: subclasses store the network's texts and URLs under string names plus an
 * optional rating, the app reads them and hands over its layout, and unloadInternal clears all
 * three so an unloaded ad holds no assets, rating or layout.
 */
package com.taltator.addapptr.ad;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad whose assets (texts and image URLs) the app lays out itself.
 */
public abstract class NativeAd extends BaseAd {
    /**
     * Setting the same name again replaces the value; getAsset returns null for names never set.
     */
    private final Map<String, String> assets = new HashMap<>();
    private NativeAdRating rating;
    private ViewGroup layout;

    /**
     * A rating of value out of scale, e.g. 4 stars out of 5.0.
     */
    public class NativeAdRating {
        private final double value;
        private final double scale;

        /**
         * Value and scale are stored as given, without relating one to the other.
         */
        public NativeAdRating(double value, double scale) {
            this.value = value;
            this.scale = scale;
        }

        public double getValue() {
            return value;
        }

        public double getScale() {
            return scale;
        }
    }

    protected void setAsset(String name, String value) {
        assets.put(name, value);
    }

    public String getAsset(String name) {
        return assets.get(name);
    }

    protected void setRating(NativeAdRating rating) {
        this.rating = rating;
    }

    /**
     * Null when the network gave no rating.
     */
    public NativeAdRating getRating() {
        return rating;
    }

    /**
     * The app's layout that shows this ad.
     */
    public void attachToLayout(ViewGroup layout) {
        // Only keeps the reference; no view is changed here.
        this.layout = layout;
    }

    public ViewGroup getLayout() {
        return layout;
    }

    public abstract View getBrandingLogo();

    public abstract boolean isReady();

    public abstract boolean isExpired();

    @Override
    protected void unloadInternal() {
        // Runs from BaseAd.unload, dropping the app's layout so the ad no longer refers to it.
        assets.clear();
        rating = null;
        layout = null;
    }
}
