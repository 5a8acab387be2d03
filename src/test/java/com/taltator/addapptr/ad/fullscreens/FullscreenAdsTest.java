/*
 * Exercises the AppNexus header-bidding (DFP and MoPub), Inneractive, RevMob and Vungle fullscreen
 * adapters under Robolectric at xhdpi, and also the Criteo HTML activity. loadAndShow drives the
 * common path: it registers an EventLog, loads with no banner size, drains the looper, shows,
 * drains again and returns the recorded events. failedLoads instead expects every given key to be
 * refused. The tests cover key parsing, consent, expiry, and the exclusive use of placements or
 * SDK state across instances. Later loads within a test depend on earlier ads having been
 * unloaded.
 */
package com.taltator.addapptr.ad.fullscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.ad.EventLog;
import com.taltator.addapptr.ad.FullscreenAd;
import com.taltator.addapptr.module.TargetingInformation;
import com.vungle.warren.Vungle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class FullscreenAdsTest {
    private Activity activity;
    private final TargetingInformation targeting =
            new TargetingInformation(Collections.singletonMap("sport", Arrays.asList("tennis")), null);

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // Resets AATKit with no consent source before each test; the consent tests install their
        // own lambdas afterwards.
        AATKit.init(activity, false, null, false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both load and show must succeed. The idle after each one lets the posted loaded and shown
     * callbacks arrive before the log is returned.
     */
    private List<String> loadAndShow(FullscreenAd ad, String key) {
        EventLog log = EventLog.listenTo(ad);
        assertTrue(ad.load(activity, key, null, targeting));
        idle();
        assertTrue(ad.show());
        idle();
        return log.events;
    }

    /**
     * One ad object and one log serve every key, so failure messages appear in key order.
     */
    private List<String> failedLoads(FullscreenAd ad, String... keys) {
        EventLog log = EventLog.listenTo(ad);
        for (String key : keys) {
            assertFalse(ad.load(activity, key, null, targeting));
        }
        return log.events;
    }

    @Test
    public void dfpFullscreenLoadsAfterAttachAndShows() {
        // The DFP key is placementId:adUnit, as for banners; a non-numeric placement id fails
        // parsing.
        assertEquals(Arrays.asList("loaded", "shown"), loadAndShow(new AppNexusHBDFPFullscreen(), "123:/1234/unit"));
        assertEquals(Arrays.asList("failed: adId doesn't have enough arguments.", "failed: cannot parse placementId."),
                failedLoads(new AppNexusHBDFPFullscreen(), "123", "x12:/1234/unit"));
    }

    @Test
    public void moPubFullscreenShowsAndStaysUnshowableOnceExpired() {
        assertEquals(Arrays.asList("loaded", "shown"), loadAndShow(new AppNexusHBMoPubFullscreen(), "123:Fullscreen:abc"));

        AppNexusHBMoPubFullscreen stale = new AppNexusHBMoPubFullscreen();
        EventLog log = EventLog.listenTo(stale);
        // The result of load is not asserted here; only the later expiry matters.
        stale.load(activity, "123:Fullscreen:abc", null, targeting);
        idle();
        // Advancing the looper clock by five hours makes the loaded ad stale. show then returns
        // false, EXPIRED is reported after idle, and the expired flag keeps later show calls
        // failing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(5));
        assertFalse(stale.show());
        idle();
        assertTrue(stale.expired);
        assertFalse(stale.show());
        assertEquals(Arrays.asList("loaded", "failed: EXPIRED"), log.events);

        assertEquals(Arrays.asList("failed: Wrong ad format provided for AppNexusHB MoPub fullscreen.",
                "failed: adId doesn't have enough arguments."),
                failedLoads(new AppNexusHBMoPubFullscreen(), "123:Banner:abc", "123:Fullscreen"));
    }

    @Test
    public void inneractiveFullscreenShowsOnceAndHonoursWithheldConsent() {
        InneractiveFullscreen ad = new InneractiveFullscreen();
        assertEquals(Arrays.asList("loaded", "shown"), loadAndShow(ad, "spot-1"));
        // A second show on an ad that has already been shown is refused.
        assertFalse(ad.show());
        ad.unload();

        // The lambda returns null for every network other than INNERACTIVE, and only the
        // INNERACTIVE answer, WITHHELD, is expected to stop the load.
        AATKit.init(activity, true, network -> network == AdNetwork.INNERACTIVE ? AATKit.Consent.WITHHELD : null, false);
        assertEquals(Arrays.asList("failed: GDPR consent witheld. Inneractive ads will not load."),
                failedLoads(new InneractiveFullscreen(), "spot-1"));
    }

    @Test
    public void revMobFullscreenShowsRewardsAndGuardsPlacements() {
        // The RevMob key is format:appId:placementId; RewardedVideo also reports incentive after
        // shown.
        RevMobFullscreen first = new RevMobFullscreen();
        assertEquals(Arrays.asList("loaded", "shown"), loadAndShow(first, "Fullscreen:app1:place1"));
        RevMobFullscreen rewarded = new RevMobFullscreen();
        assertEquals(Arrays.asList("loaded", "shown", "incentive"), loadAndShow(rewarded, "RewardedVideo:app1:place2"));
        rewarded.unload();

        RevMobFullscreen second = new RevMobFullscreen();
        // While first holds place1, another instance is refused that placement. After first.unload
        // releases it, the same instance can load it.
        assertEquals(Arrays.asList("failed: The following RevMob placementId: place1is already used on different placement.",
                "failed: Wrong ad format provided for RevMob fullscreen."),
                failedLoads(second, "Fullscreen:app1:place1", "Banner:app1:p"));
        first.unload();
        assertTrue(second.load(activity, "Fullscreen:app1:place1", null, targeting));
        second.unload();
    }

    @Test
    public void vungleFullscreenInitsOnceClaimsOneSlotAndPassesConsent() {
        // OBTAINED consent is expected to reach Vungle as OPTED_IN.
        AATKit.init(activity, true, network -> AATKit.Consent.OBTAINED, false);
        // The init count is read before the first Vungle load; by the end of the test it must have
        // grown by exactly one, however many ads were loaded.
        int inits = Vungle.getInitCount();
        VungleFullscreen first = new VungleFullscreen();
        // The Vungle key is appId:placementId. Without the rewarded tag, the ad reports dismissed
        // on close but no incentive.
        assertEquals(Arrays.asList("loaded", "shown", "dismissed"), loadAndShow(first, "app1:placeA"));
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getConsentStatus());
        // Only one Vungle fullscreen may be loaded at a time, even for the same placement.
        assertEquals(Arrays.asList("failed: Vungle fullscreen is already used on different placement."),
                failedLoads(new VungleFullscreen(), "app1:placeA"));
        first.unload();

        // Switching to WITHHELD between loads changes Vungle's status to OPTED_OUT on the next
        // load, without another SDK init.
        AATKit.init(activity, true, network -> AATKit.Consent.WITHHELD, false);
        VungleFullscreen rewarded = new VungleFullscreen();
        assertEquals(Arrays.asList("loaded", "shown", "dismissed", "incentive"),
                loadAndShow(rewarded, FullscreenAd.REWARDED_VIDEO_TAG + "app1:placeA"));
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getConsentStatus());
        assertEquals(inits + 1, Vungle.getInitCount());
        rewarded.unload();
        // Even with every ad unloaded, the SDK stays tied to app1, so a different app id is
        // refused.
        assertEquals(Arrays.asList("failed: Vungle fullscreen is already initialized with different adId."),
                failedLoads(new VungleFullscreen(), "app2:placeA"));

        VungleFullscreen closedEarly = new VungleFullscreen();
        // The next video is made to close early, so the rewarded ad reports dismissed without
        // incentive.
        Vungle.closeNextAdEarly();
        assertEquals(Arrays.asList("loaded", "shown", "dismissed"),
                loadAndShow(closedEarly, FullscreenAd.REWARDED_VIDEO_TAG + "app1:placeA"));
        closedEarly.unload();
    }

    @Test
    public void criteoActivityShowsHtmlWithCloseButtonAndBroadcasts() {
        // The activity receives its HTML and base URL through intent extras.
        Intent intent = new Intent(activity, CriteoFullscreenActivity.class)
                .putExtra(CriteoFullscreenActivity.INTENT_HTML, "<a href='https://ad.test/land'>ad</a>")
                .putExtra(CriteoFullscreenActivity.INTENT_BASE_URL, "https://ad.test/");
        CriteoFullscreenActivity criteo = Robolectric.buildActivity(CriteoFullscreenActivity.class, intent).setup().get();
        FrameLayout frame = (FrameLayout) ((ViewGroup) criteo.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) frame.getChildAt(0);
        ImageView close = (ImageView) frame.getChildAt(1);
        assertEquals("<a href='https://ad.test/land'>ad</a>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertEquals("https://ad.test/", shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(close.getDrawable() instanceof CloseDrawable);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) close.getLayoutParams();
        // The close button is pinned top-right, 88px wide here, which is 44dp at xhdpi density 2.
        assertEquals(88, params.width);
        assertEquals(Gravity.RIGHT | Gravity.TOP, params.gravity);

        // Returning true means the WebView does not open the landing page itself; the activity
        // broadcasts AdClicked instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://ad.test/land"));
        close.performClick();
        assertTrue(criteo.isFinishing());
        List<Intent> broadcasts = shadowOf(criteo.getApplication()).getBroadcastIntents();
        assertEquals(CriteoFullscreenActivity.AdClicked, broadcasts.get(0).getAction());
        assertEquals(CriteoFullscreenActivity.ActivityFinish, broadcasts.get(1).getAction());

        // A back press also finishes the activity. broadcasts still holds the application's
        // recorded list, which grows to three entries.
        CriteoFullscreenActivity backed = Robolectric.buildActivity(CriteoFullscreenActivity.class, intent).setup().get();
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
        assertEquals(3, broadcasts.size());
    }
}
