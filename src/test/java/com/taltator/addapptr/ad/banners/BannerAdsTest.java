/*
 * Exercises the Amazon, AppNexus header-bidding (DFP and MoPub) and Inneractive banner adapters
 * under Robolectric on a 320x640dp xhdpi screen. Each test creates a banner, attaches an EventLog,
 * and calls load with a network-specific key and the shared keyword targeting. It then drains the
 * main looper with idle so that posted callbacks run before the view and the recorded events are
 * checked. Malformed keys and withheld consent make load return false and report one failure event
 * each. Tests that need consent answers call AATKit.init again with a lambda as the consent
 * source.
 */
package com.taltator.addapptr.ad.banners;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdSize;
import com.appnexus.pricecheck.adserver.dfp.PriceCheckForDFP;
import com.appnexus.pricecheck.core.o;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.inneractive.api.ads.sdk.InneractiveAdManager;
import com.inneractive.api.ads.sdk.InneractiveAdView;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubView;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.ad.EventLog;
import com.taltator.addapptr.module.TargetingInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp-xhdpi")
public class BannerAdsTest {
    private Activity activity;
    private TargetingInformation targeting;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // Resets AATKit before each test with no consent source, so one test's consent lambda does
        // not leak into the next.
        AATKit.init(activity, false, null, false);
        // LinkedHashMap keeps insertion order, which the expected MoPub string
        // (sport:tennis,sport:golf,level:pro) and Inneractive string (tennis,golf,pro) depend on.
        Map<String, List<String>> keywords = new LinkedHashMap<>();
        keywords.put("sport", Arrays.asList("tennis", "golf"));
        keywords.put("level", Arrays.asList("pro"));
        targeting = new TargetingInformation(keywords, "https://example.com/article");
    }

    /**
     * Runs every task queued on the main looper; adapters deliver results through posted work, so
     * assertions on events or sent requests must come after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void amazonBannerLoadsSizedViewAndReportsTapAndCollapse() {
        AmazonBanner banner = new AmazonBanner();
        EventLog log = EventLog.listenTo(banner);
        assertTrue(banner.load(activity, "app-key", BannerSize.Banner300x250, targeting));
        idle();
        AdLayout view = (AdLayout) banner.getBannerView();
        // At xhdpi the density is 2, so the 300x250 dp size becomes 600x500 px layout params.
        assertEquals(600, view.getLayoutParams().width);
        assertEquals(500, view.getLayoutParams().height);
        assertEquals(AdSize.SIZE_300x250, view.getAdSize());
        // Only the first value of the sport list, tennis, is expected as the Amazon advanced
        // option.
        assertEquals("tennis", view.getTargetingOptions().getAdvancedOption("sport"));
        // Two taps are expected to give clicked and then dismissed, not two clicked events.
        view.performClick();
        view.performClick();
        assertEquals(Arrays.asList("loaded", "clicked", "dismissed"), log.events);
    }

    @Test
    public void amazonBannerHonoursWithheldConsentAndFallsBackTo320x50() {
        // The consent source answers WITHHELD for AMAZON only and OBTAINED for every other
        // network.
        AATKit.init(activity, true, network -> network == AdNetwork.AMAZON ? AATKit.Consent.WITHHELD : AATKit.Consent.OBTAINED, false);
        AmazonBanner refused = new AmazonBanner();
        EventLog log = EventLog.listenTo(refused);
        assertFalse(refused.load(activity, "app-key", BannerSize.Banner300x250, targeting));
        // The refusal message is matched verbatim, so any change to the adapter's text breaks this
        // assertion.
        assertEquals(Arrays.asList("failed: GDPR consent witheld. Amazon ads will not load."), log.events);

        // UNKNOWN does not block Amazon, and 468x60 is expected to map to Amazon's 320x50 size.
        AATKit.init(activity, true, network -> AATKit.Consent.UNKNOWN, false);
        AmazonBanner banner = new AmazonBanner();
        assertTrue(banner.load(activity, "app-key", BannerSize.Banner468x60, targeting));
        assertEquals(AdSize.SIZE_320x50, ((AdLayout) banner.getBannerView()).getAdSize());
    }

    @Test
    public void dfpBannerBidsThenLoadsFromAttachCallbackAndReportsTap() {
        AppNexusHBDFPBanner banner = new AppNexusHBDFPBanner();
        EventLog log = EventLog.listenTo(banner);
        // The key is placementId:adUnit; the test reads both parts back through o.getAdUnit, with
        // 12345 as the first demand's placement id.
        assertTrue(banner.load(activity, "12345:/6499/unit", BannerSize.Banner320x53, targeting));
        assertEquals(12345, o.getAdUnit("/6499/unit").getDemands().get(0).getPlacementId());
        // Banner320x53 is registered as the size 320x50.
        assertArrayEquals(new int[]{320, 50}, o.getAdUnit("/6499/unit").getSizes().get(0));
        PublisherAdView view = (PublisherAdView) banner.getBannerView();
        // No request is sent during load itself; it goes out only when idle runs the attach
        // callback.
        assertNull(view.getLastRequest());
        idle();
        assertEquals(Arrays.asList("tennis", "golf"), view.getLastRequest().getCustomTargeting().get("sport"));
        // isBidUsed confirms that the bid was applied to the request the view sent.
        assertTrue(PriceCheckForDFP.isBidUsed(view.getLastRequest()));
        view.performClick();
        assertEquals(Arrays.asList("loaded", "clicked"), log.events);

        // pause, resume and unload are forwarded to the view. After unload the view is destroyed
        // and released, and later pause and resume calls must not throw with no view left.
        banner.pause();
        assertTrue(view.isPaused());
        banner.resume(activity);
        assertFalse(view.isPaused());
        banner.unload();
        assertTrue(view.isDestroyed());
        assertNull(banner.getBannerView());
        banner.pause();
        banner.resume(activity);
    }

    @Test
    public void dfpBannerRejectsMalformedKeys() {
        AppNexusHBDFPBanner banner = new AppNexusHBDFPBanner();
        EventLog log = EventLog.listenTo(banner);
        // A key without ':' fails on argument count, and a non-numeric first part fails on
        // placement id parsing, each adding one failure event to the same log.
        assertFalse(banner.load(activity, "12345", BannerSize.Banner320x53, targeting));
        assertFalse(banner.load(activity, "abc:unit", BannerSize.Banner320x53, targeting));
        assertEquals(Arrays.asList("failed: adId doesn't have enough arguments.", "failed: cannot parse placementId."), log.events);
    }

    @Test
    public void moPubBannerStartsSdkOnceLoadsFromAttachCallbackAndDismissesOncePerClick() {
        AppNexusHBMoPubBanner banner = new AppNexusHBMoPubBanner();
        EventLog log = EventLog.listenTo(banner);
        // The MoPub key is placementId:format:adUnitId.
        assertTrue(banner.load(activity, "12345:banner:unit-1", BannerSize.Banner320x53, targeting));
        // The count is read after the first load so that the second banner's load can be checked
        // for not starting the SDK again.
        int starts = MoPub.getInitializationCount();
        assertTrue(starts >= 1);
        MoPubView view = (MoPubView) banner.getBannerView();
        // startsWith allows extra keywords to follow the targeting ones.
        assertTrue(view.getKeywords().startsWith("sport:tennis,sport:golf,level:pro"));
        idle();
        // Four taps still give a single clicked and dismissed pair.
        for (int tap = 0; tap < 4; tap++) {
            view.performClick();
        }
        assertEquals(Arrays.asList("loaded", "clicked", "dismissed"), log.events);

        // A capitalised Banner format is accepted just like the lowercase one above.
        assertTrue(new AppNexusHBMoPubBanner().load(activity, "12345:Banner:unit-2", BannerSize.Banner320x53, targeting));
        assertEquals(starts, MoPub.getInitializationCount());
    }

    @Test
    public void moPubBannerRejectsWrongFormatAndMissingParts() {
        AppNexusHBMoPubBanner banner = new AppNexusHBMoPubBanner();
        EventLog log = EventLog.listenTo(banner);
        assertFalse(banner.load(activity, "12345:Fullscreen:unit-1", BannerSize.Banner320x53, targeting));
        assertFalse(banner.load(activity, "12345:Banner", BannerSize.Banner320x53, targeting));
        assertEquals(Arrays.asList("failed: Wrong ad format provided for AppNexusHB MoPub banner.",
                "failed: adId doesn't have enough arguments."), log.events);
    }

    /**
     * Both banners are unloaded before idle, so their attach callbacks run on unloaded adapters,
     * which must then neither load nor report anything.
     */
    @Test
    public void headerBiddingBannersUnloadedBeforeAttachLoadNothing() {
        AppNexusHBDFPBanner dfp = new AppNexusHBDFPBanner();
        AppNexusHBMoPubBanner moPub = new AppNexusHBMoPubBanner();
        EventLog log = EventLog.listenTo(dfp);
        moPub.setListener(log);
        assertTrue(dfp.load(activity, "12345:/6499/unit", BannerSize.Banner320x53, targeting));
        assertTrue(moPub.load(activity, "12345:Banner:unit-1", BannerSize.Banner320x53, targeting));
        dfp.unload();
        moPub.unload();
        idle();
        assertTrue(log.events.isEmpty());
    }

    @Test
    public void inneractiveBannersMatchScreenSizeAndShareTheAdManager() {
        InneractiveBanner banner = new InneractiveBanner();
        EventLog log = EventLog.listenTo(banner);
        // Banner320x53 is accepted on this 320dp-wide screen, while 768x90 is later refused on the
        // same object as not matching.
        assertTrue(banner.load(activity, "spot-1", BannerSize.Banner320x53, targeting));
        idle();
        // Keyword values are flattened in insertion order and joined by commas, without their
        // keys.
        assertEquals("tennis,golf,pro", ((InneractiveAdView) banner.getBannerView()).getKeywords());
        assertFalse(banner.load(activity, "spot-1", BannerSize.Banner768x90, targeting));
        assertEquals(Arrays.asList("loaded",
                "failed: Banner placement size does not match banner size that would be returned by Inneractive SDK."), log.events);

        InneractiveBanner rectangle = new InneractiveBanner();
        assertTrue(rectangle.load(activity, "spot-2", BannerSize.Banner300x250, targeting));
        // A 300x250 placement selects the Rectangle ad type.
        assertEquals(InneractiveAdView.AdType.Rectangle, ((InneractiveAdView) rectangle.getBannerView()).getAdType());
        // The shared ad manager stays initialized while any Inneractive banner is still loaded,
        // and is shut down only when the last one unloads.
        rectangle.unload();
        assertTrue(InneractiveAdManager.isInitialized());
        banner.unload();
        assertFalse(InneractiveAdManager.isInitialized());
    }
}
