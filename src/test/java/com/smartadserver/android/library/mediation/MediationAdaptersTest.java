/*
 * Robolectric tests for four mediation adapters, driven as the ad server would: requestAd with a
 * view, a parameter map and a handler, then idling the main looper so posted callbacks run, then
 * showing the ad content. The handler records each event as a string, so every test compares the
 * exact order of events, failure messages included. Close counts and collected rewards on the
 * views show which view a show reached and whether a destroyed adapter still reacts.
 */
package com.smartadserver.android.library.mediation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.adincube.sdk.AdChoicesView;
import com.adincube.sdk.AdinCube;
import com.adincube.sdk.BannerView;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.exception.SASAdDisplayException;
import com.smartadserver.android.library.model.SASReward;
import com.smartadserver.android.library.rewarded.SASRewardedInterstitialView;
import com.smartadserver.android.library.ui.SASAdChoicesView;
import com.smartadserver.android.library.ui.SASAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediationAdaptersTest {
    private Activity activity;
    /**
     * Shared by a test's calls, so its list keeps all their events in order; JUnit 4 makes a new
     * test instance per method, so each test starts with an empty list.
     */
    private final H h = new H();

    /**
     * Records success as "ok", a failure with its message and each d call as "click"; the argument
     * of adRequestSucceeded is not recorded.
     */
    static class H implements SASMediationSDKAdapter.AdRequestHandler {
        final List<String> ev = new ArrayList<>();
        public void adRequestSucceeded(boolean s) { ev.add("ok"); }
        public void adRequestFailed(String m) { ev.add("failed: " + m); }
        public void d() { ev.add("click"); }
    }

    @Before
    public void setUp() {
        // A created, started and resumed activity is the context for views and requests.
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Builds a map from alternating keys and values, e.g. p("apikey", "k1") gives {apikey=k1}; an
     * odd count throws ArrayIndexOutOfBoundsException.
     */
    private static HashMap<String, String> p(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Runs every task queued on the main looper, so callbacks posted there reach the handler
     * before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> ev(String... e) {
        return Arrays.asList(e);
    }

    @Test
    public void oguryLoadsInterstitialAndShowClosesView() throws Exception {
        // All four adapters have to report their SDK as available here.
        assertTrue(new SASOguryAdapter().isSDKAvailable() && new SASTapJoyAdapter().isSDKAvailable()
                && new SASVungleAdapter().isSDKAvailable() && new SASAdinCubeAdapter().isSDKAvailable());
        SASOguryAdapter a = new SASOguryAdapter();
        // Showing before any request must neither throw nor record an event, since the list later
        // holds only the request's "ok".
        a.getAdContent().show();
        SASInterstitialView v = new SASInterstitialView(activity);
        a.requestAd(activity, v, p("apikey", "k1"), h);
        idle();
        assertEquals(ev("ok"), h.ev);
        a.getAdContent().show();
        // The show closes the interstitial view once.
        assertEquals(1, v.getCloseCount());
        a.destroy();
    }

    @Test
    public void oguryLaterRequestReportsToItsOwnHandlerAndView() throws Exception {
        SASOguryAdapter a = new SASOguryAdapter();
        SASInterstitialView first = new SASInterstitialView(activity);
        // The first request reports to its own handler, so h sees only the second request's "ok".
        a.requestAd(activity, first, p("apikey", "k1"), new H());
        idle();
        SASInterstitialView second = new SASInterstitialView(activity);
        a.requestAd(activity, second, p("apikey", "k1"), h);
        idle();
        assertEquals(ev("ok"), h.ev);
        a.getAdContent().show();
        // The show has to reach the view of the latest request, leaving the first one unclosed.
        assertEquals(1, second.getCloseCount());
        assertEquals(0, first.getCloseCount());
    }

    @Test
    public void oguryRejectsBannerAndMissingKey() {
        // Each call uses a new adapter: the banner placement is refused, and the empty map has no
        // api key.
        new SASOguryAdapter().requestAd(activity, new SASBannerView(activity), p("apikey", "k1"), h);
        new SASOguryAdapter().requestAd(activity, new SASInterstitialView(activity), p(), h);
        idle();
        // Each rejection is reported once in call order; the missing key yields "Nothing to
        // display".
        assertEquals(ev("failed: Ogury ad mediation only supports interstitial ad placements",
                "failed: Nothing to display"), h.ev);
    }

    @Test
    public void tapJoyConnectsRequestsShowsAndStopsAfterDestroy() throws Exception {
        SASTapJoyAdapter a = new SASTapJoyAdapter();
        SASInterstitialView v = new SASInterstitialView(activity);
        // Both appSDKKey and placementName are needed for a TapJoy request.
        a.requestAd(activity, v, p("appSDKKey", "sdk", "placementName", "pl"), h);
        idle();
        SASMediationAdContent c = a.getAdContent();
        assertTrue(c.isReady());
        c.show();
        assertEquals(1, v.getCloseCount());
        // A second request on the same adapter and view succeeds again and gives ready content.
        a.requestAd(activity, v, p("appSDKKey", "sdk", "placementName", "pl"), h);
        idle();
        assertTrue(a.getAdContent().isReady());
        a.destroy();
        // After destroy, show no longer reaches the view, so its close count stays 1.
        a.getAdContent().show();
        assertEquals(1, v.getCloseCount());
        // Two successful requests give two events; shows add none.
        assertEquals(ev("ok", "ok"), h.ev);
    }

    @Test
    public void tapJoyRejectsEmptyKeyOrPlacementAndBanners() {
        SASTapJoyAdapter a = new SASTapJoyAdapter();
        // An empty key and a missing placement both give the same message, and the banner its own
        // rejection, in call order.
        a.requestAd(activity, new SASInterstitialView(activity), p("appSDKKey", "", "placementName", "pl"), h);
        a.requestAd(activity, new SASInterstitialView(activity), p("appSDKKey", "sdk"), h);
        a.requestAd(activity, new SASBannerView(activity), p("appSDKKey", "sdk", "placementName", "pl"), h);
        idle();
        String e = "failed: TapJoy's SDKKey or PlacementName is null or empty.";
        assertEquals(ev(e, e, "failed: TapJoy ad mediation only supports interstitial and rewarded ad placements"), h.ev);
    }

    @Test
    public void vungleInitHidesViewAndRewardsSuccessfulView() throws Exception {
        SASVungleAdapter a = new SASVungleAdapter();
        SASRewardedInterstitialView v = new SASRewardedInterstitialView(activity);
        // The reward parameter is JSON with currency and amount; the amount string "5" becomes 5.0
        // on the collected reward.
        a.requestAd(activity, v, p("applicationID", "app", "placementID", "pl",
                "reward", "{\"currency\":\"coins\",\"amount\":\"5\"}"), h);
        idle();
        assertEquals(ev("ok"), h.ev);
        // A successful request on the rewarded view leaves it hidden.
        assertEquals(View.GONE, v.getVisibility());
        assertTrue(a.getAdContent().isReady());
        a.getAdContent().show();
        // The show stores the reward on the view and closes it once.
        SASReward r = v.getCollectedReward();
        assertEquals("coins", r.getCurrency());
        assertEquals(5.0, r.getAmount(), 0);
        assertEquals(1, v.getCloseCount());
    }

    @Test
    public void vungleLaterRequestClosesItsOwnViewAndDestroyUnregisters() throws Exception {
        SASVungleAdapter a = new SASVungleAdapter();
        SASRewardedInterstitialView first = new SASRewardedInterstitialView(activity);
        a.requestAd(activity, first, p("applicationID", "app", "placementID", "pl",
                "reward", "{\"currency\":\"coins\",\"amount\":\"5\"}"), h);
        idle();
        SASInterstitialView second = new SASInterstitialView(activity);
        // The later request uses a plain interstitial without reward, and the show has to close it
        // alone.
        a.requestAd(activity, second, p("applicationID", "app", "placementID", "pl"), h);
        idle();
        a.getAdContent().show();
        assertEquals(1, second.getCloseCount());
        assertEquals(0, first.getCloseCount());
        a.destroy();

        // A new adapter after destroy: its show closes only the third view and the second view
        // keeps count 1, so the destroyed adapter no longer reacts.
        SASVungleAdapter b = new SASVungleAdapter();
        SASInterstitialView third = new SASInterstitialView(activity);
        b.requestAd(activity, third, p("applicationID", "app", "placementID", "pl"), h);
        idle();
        b.getAdContent().show();
        assertEquals(1, third.getCloseCount());
        assertEquals(1, second.getCloseCount());
        b.destroy();
    }

    @Test
    public void vungleRejectsNonActivityContextBannersAndFailedInit() {
        SASVungleAdapter a = new SASVungleAdapter();
        // A view built on the application context is refused, since an activity context is
        // required.
        a.requestAd(activity, new SASInterstitialView(activity.getApplicationContext()), p("applicationID", "app", "placementID", "pl"), h);
        a.requestAd(activity, new SASBannerView(activity), p("applicationID", "app", "placementID", "pl"), h);
        // Without applicationID the request fails with "Nothing to display".
        a.requestAd(activity, new SASInterstitialView(activity), p("placementID", "pl"), h);
        idle();
        assertEquals(ev("failed: Vungle ad mediation requires that the smart AdServer SASAdView be created with an Activity as context parameter",
                "failed: Vungle ad mediation only supports interstitial and rewarded ad placements",
                "failed: Nothing to display"), h.ev);
    }

    @Test
    public void adinCubeRewardedThenInterstitial() throws Exception {
        SASAdinCubeAdapter a = new SASAdinCubeAdapter();
        SASRewardedInterstitialView rv = new SASRewardedInterstitialView(activity);
        // adType "2" on a rewarded view requests rewarded content; the reward of 10 coins reaches
        // the view after show and idling.
        a.requestAd(activity, rv, p("APPLICATION_ID", "app-1", "adType", "2",
                "reward", "{\"currency\":\"coins\",\"amount\":\"10\"}"), h);
        idle();
        a.getAdContent().show();
        idle();
        assertEquals("coins", rv.getCollectedReward().getCurrency());
        assertEquals(10.0, rv.getCollectedReward().getAmount(), 0);
        assertEquals(1, rv.getCloseCount());

        SASInterstitialView iv = new SASInterstitialView(activity);
        // Without adType, the same adapter serves the interstitial view next.
        a.requestAd(activity, iv, p("APPLICATION_ID", "app-1"), h);
        idle();
        SASMediationAdContent c = a.getAdContent();
        c.show();
        idle();
        assertEquals(1, iv.getCloseCount());
        // A second show of already shown content throws SASAdDisplayException.
        assertThrows(SASAdDisplayException.class, c::show);
        // Only the two successful loads are recorded; shows and the failed show add no event.
        assertEquals(ev("ok", "ok"), h.ev);
    }

    @Test
    public void adinCubeBannerAndNativeContent() {
        SASAdinCubeAdapter a = new SASAdinCubeAdapter();
        a.requestAd(activity, new SASBannerView(activity), p("APPLICATION_ID", "app-1"), h);
        idle();
        // A banner placement yields a BannerView, whose click adds "click" after the load's "ok".
        View banner = a.getAdContent().getView();
        assertTrue(banner instanceof BannerView);
        banner.performClick();
        assertEquals(ev("ok", "click"), h.ev);

        // A plain SASAdView gets native content and no view of its own.
        a.requestAd(activity, new SASAdView(activity), p("APPLICATION_ID", "app-1"), h);
        idle();
        assertNull(a.getAdContent().getView());
        SASMediationAdContent.NativeAdContent n = a.getAdContent().getNativeAdContent();
        // Every expected text and URL embeds the application id app-1, so the content is built
        // from this request's parameters.
        assertEquals(ev("Title for app-1", "Description for app-1", "https://ads.invalid/app-1/icon.png",
                "https://ads.invalid/app-1/cover.png", "Install"), ev(n.a(), n.b(), n.d(), n.g(), n.k()));
        assertArrayEquals(new int[]{64, 64, -1, -1}, new int[]{n.e(), n.f(), n.h(), n.i()});
        assertEquals(4.5f, n.j(), 0);

        // A layout holding a call-to-action button and an ad-choices view is built for the native
        // content to register against.
        FrameLayout box = new FrameLayout(activity);
        Button cta = new Button(activity);
        SASAdChoicesView choices = new SASAdChoicesView(activity);
        box.addView(cta);
        box.addView(choices);
        n.a(box, new View[]{cta});
        // After registration the ad-choices view holds a delegate whose native ad is linked to a
        // view.
        AdChoicesView delegate = (AdChoicesView) choices.getDelegateAdChoiceView();
        assertNotNull(AdinCube.Native.getLinkedView(delegate.getNativeAd()));
        cta.performClick();
        // The second "ok" is the native load and the last "click" the button click.
        assertEquals(ev("ok", "click", "ok", "click"), h.ev);
        n.a(box);
        // The checks after this call expect the button to be neither clickable nor handling a
        // click, the delegate gone and no fifth event.
        assertFalse(cta.performClick() || cta.isClickable());
        assertNull(choices.getDelegateAdChoiceView());
        assertEquals(4, h.ev.size());
    }
}
