/*
 * Runs one Robolectric test that attaches a single Printer to three ad types in turn: an Amazon
 * banner, a RevMob fullscreen and the Ogury mediation adapter. AATKit.init comes first, with a
 * vendor consent that grants only AMAZON. After each load, show or mediation request the test
 * calls idle, so the callbacks queued on the main looper print before the next step starts.
 * Nothing is asserted; the printed lines are the whole result.
 */
package com.taltator.addapptr.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.mediation.SASMediationSDKAdapter;
import com.smartadserver.android.library.mediation.SASOguryAdapter;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.VendorConsent;
import com.taltator.addapptr.ad.BaseAd;
import com.taltator.addapptr.ad.banners.AmazonBanner;
import com.taltator.addapptr.ad.fullscreens.RevMobFullscreen;
import com.taltator.addapptr.module.TargetingInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * An example of the app's part, run by `mvn -q test -Dtest=LibraryExample`; it prints each event.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    /**
     * Implements both listener interfaces so that ad events and mediation events share one output
     * format.
     */
    static class Printer implements BaseAd.Listener, SASMediationSDKAdapter.AdRequestHandler {
        public void onAdLoaded(BaseAd ad) { print(ad, "loaded"); }
        public void onAdFailedToLoad(BaseAd ad, String message) { print(ad, "failed: " + message); }
        public void onAdClicked(BaseAd ad) { print(ad, "clicked"); }
        public void onAdShown(BaseAd ad) { print(ad, "shown"); }
        public void onAdDismissed(BaseAd ad) { print(ad, "dismissed"); }
        public void onUserEarnedIncentive(BaseAd ad) { print(ad, "user earned incentive"); }
        /**
         * The boolean argument is not printed.
         */
        public void adRequestSucceeded(boolean b) { print(this, "mediation request succeeded"); }
        public void adRequestFailed(String message) { print(this, "mediation request failed: " + message); }
        public void d() { print(this, "mediation ad clicked"); }

        private static void print(Object source, String event) {
            // Ad events are labelled with the ad's simple class name, for example "AmazonBanner:
            // loaded". Every other source is labelled "Ogury mediation".
            System.out.println((source instanceof BaseAd ? source.getClass().getSimpleName() : "Ogury mediation") + ": " + event);
        }
    }

    /**
     * Runs everything queued on the main looper, where the load callbacks are posted. Without this
     * call nothing would print.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Printer printer = new Printer();
        // The consent map holds only AMAZON, so every other network is left out of the map.
        AATKit.init(activity, true, new VendorConsent("EXAMPLE-CONSENT",
                Collections.singletonMap(AdNetwork.AMAZON, AATKit.Consent.OBTAINED)), false);

        AmazonBanner banner = new AmazonBanner();
        banner.setListener(printer);
        // Targeting carries a single keyword, topic=news, and null for the second argument.
        banner.load(activity, "example-app-key", BannerSize.Banner320x53,
                new TargetingInformation(Collections.singletonMap("topic", Arrays.asList("news")), null));
        // Lets the load finish before the banner is clicked.
        idle();
        // Clicks twice, so the output shows what a second tap on the same banner reports.
        banner.getBannerView().performClick();
        banner.getBannerView().performClick();

        RevMobFullscreen fullscreen = new RevMobFullscreen();
        fullscreen.setListener(printer);
        // No size and no targeting are given for the fullscreen.
        fullscreen.load(activity, "RewardedVideo:example-app:example-placement", null, null);
        idle();
        // show comes only after idle has let the load complete; the following idle runs whatever
        // show posted.
        fullscreen.show();
        idle();

        SASOguryAdapter adapter = new SASOguryAdapter();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("apikey", "example-key");
        // The printer is passed as the request handler, so the adapter's success or failure prints
        // through adRequestSucceeded or adRequestFailed.
        adapter.requestAd(activity, new SASInterstitialView(activity), parameters, printer);
        idle();
    }
}
