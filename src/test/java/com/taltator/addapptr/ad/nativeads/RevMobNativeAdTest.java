/*
 * Checks the RevMob native adapter under Robolectric. A Native:appId:placementId key loads a
 * native object whose fields are exposed through getAsset and getRating. Attaching the ad to a
 * layout reports shown and counts one impression once the looper runs, but not while the ad is
 * paused. Taps on the layout are reported as clicked and counted on the native object. A wrong
 * format, too few key parts, or withheld RevMob consent each make load fail with one failure
 * event.
 */
package com.taltator.addapptr.ad.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.ad.EventLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RevMobNativeAdTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        AATKit.init(activity, false, null, false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeAdServesAssetsAndReportsImpressionAndClick() {
        RevMobNativeAd ad = new RevMobNativeAd();
        EventLog log = EventLog.listenTo(ad);
        // Native loads accept null for both the size and the targeting.
        assertTrue(ad.load(activity, "Native:app-1:place-1", null, null));
        idle();
        assertEquals("Title of place-1", ad.getAsset("headline"));
        assertEquals(ad.nativeObject.getDescription(), ad.getAsset("description"));
        assertEquals("https://ads.invalid/place-1/icon.png", ad.getAsset("icon"));
        assertEquals("https://ads.invalid/place-1/main.png", ad.getAsset("main"));
        assertEquals(ad.nativeObject.getCallToAction(), ad.getAsset("cta"));
        // The rating is returned as a value on a 5-point scale, here 1 out of 5.
        assertEquals(1.0, ad.getRating().getValue(), 0);
        assertEquals(5.0, ad.getRating().getScale(), 0);

        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        // shown and the impression count appear only after idle runs the posted attach work.
        ad.attachToLayout(layout);
        idle();
        assertEquals(Arrays.asList("loaded", "shown"), log.events);
        assertEquals(1, ad.nativeObject.getImpressionCount());
        // A tap on the attached layout itself counts as an ad click.
        layout.performClick();
        assertEquals(Arrays.asList("loaded", "shown", "clicked"), log.events);
        assertEquals(1, ad.nativeObject.getClickCount());
    }

    @Test
    public void impressionWaitsWhilePausedAndZeroStarsGiveNoRating() {
        RevMobNativeAd ad = new RevMobNativeAd();
        EventLog log = EventLog.listenTo(ad);
        // The native object for this placement has zero stars, so getRating returns null rather
        // than a zero rating.
        ad.load(activity, "Native:app-1:plac-6", null, null);
        idle();
        assertNull(ad.getRating());
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        // Pausing before attaching holds back the impression; resume releases it on the next idle.
        ad.pause();
        ad.attachToLayout(layout);
        idle();
        assertEquals(Arrays.asList("loaded"), log.events);
        ad.resume(activity);
        idle();
        assertEquals(Arrays.asList("loaded", "shown"), log.events);
    }

    @Test
    public void nativeAdRejectsWrongFormatMissingPartsAndWithheldConsent() {
        RevMobNativeAd ad = new RevMobNativeAd();
        EventLog log = EventLog.listenTo(ad);
        // The format check is case-sensitive here: a lowercase native format is refused.
        assertFalse(ad.load(activity, "native:app-1:place-1", null, null));
        assertFalse(ad.load(activity, "Native:app-1", null, null));
        AATKit.init(activity, true, network -> network == AdNetwork.REVMOB ? AATKit.Consent.WITHHELD : null, false);
        assertFalse(ad.load(activity, "Native:app-1:place-1", null, null));
        assertEquals(Arrays.asList("failed: Wrong ad format provided for RevMob native ad.",
                "failed: adId doesn't have enough arguments.",
                "failed: GDPR consent witheld. RevMob ads will not load."), log.events);
    }
}
