/*
 * Drives LoopMeVASTAd.load against a local LoopMeAdServer and checks both the listener events and
 * the query parameters the server recorded. The server's base URL reaches the code under test
 * through the process-wide system property vast.base.url. setUp starts the server and sets that
 * property before any test runs, and tearDown undoes both. Each test calls AATKit.init first, with
 * its own consent and geo arguments, and then goes through the load helper. That helper pumps the
 * main looper until the first event arrives, so callbacks posted there get a chance to run.
 */
package com.taltator.addapptr.ad.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.loopme.adserver.LoopMeAdServer;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.ad.EventLog;
import com.taltator.addapptr.http.AdRequestParams;
import com.taltator.addapptr.module.AdvertisingIdHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoopMeVASTAdTest {
    private LoopMeAdServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before its base URL can be read on the next line.
        server = LoopMeAdServer.start();
        System.setProperty("vast.base.url", server.getBaseUrl());
        // setupActivity takes the activity through its start-up lifecycle, so it can serve as both
        // Context and Activity for init and load.
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        // The property is global to the JVM, so clearing it keeps the stopped server's URL from
        // leaking into later tests.
        System.clearProperty("vast.base.url");
        server.stop();
    }

    /**
     * Loads a fresh ad for the given key and returns its event log. load must accept the request
     * by returning true, but the caller asserts which events followed.
     */
    private EventLog load(String key) throws InterruptedException {
        LoopMeVASTAd ad = new LoopMeVASTAd();
        EventLog log = EventLog.listenTo(ad);
        assertTrue(ad.load(activity, key, null, null));
        // Waits at most 500 rounds of 10 ms, about 5 seconds, and stops as soon as any event is
        // logged. Each round idles the main looper so that callbacks posted to it actually run.
        for (int i = 0; i < 500 && log.events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The document is checked only when the first event is "loaded". On a failure the check is
        // skipped and the caller compares the events instead.
        if (!log.events.isEmpty() && log.events.get(0).equals("loaded")) {
            assertTrue(ad.getVastDocument().contains("<Ad id=\"" + key + "\""));
        }
        return log;
    }

    @Test
    public void loadSendsOneRequestWithEveryParameterAndKeepsTheDocument() throws Exception {
        // http.agent is the JVM's default User-Agent property; the request must carry it as ua.
        System.setProperty("http.agent", "TestAgent/1.0");
        // The consent lambda gives OBTAINED only for LOOPME and null for every other network;
        // user_consent is later expected to be "1".
        AATKit.init(activity, true, network -> network == AdNetwork.LOOPME ? AATKit.Consent.OBTAINED : null, false);
        // Polls for up to about 5 seconds for the advertising id, because uid is compared with it
        // below.
        for (int i = 0; i < 500 && AdvertisingIdHelper.getGoogleAdvertisingIdString() == null; i++) {
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("loaded"), load("app-7").events);
        // One load must cause exactly one request.
        assertEquals(1, server.getRequestCount());
        Map<String, String> query = server.getLastQuery();
        assertEquals("app-7", query.get("appId"));
        assertEquals("2", query.get("vast"));
        assertEquals("16.2", query.get("sdk"));
        assertEquals("AddApptr", query.get("exchange"));
        assertEquals(activity.getPackageName(), query.get("bundleid"));
        assertEquals(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(), query.get("appname"));
        assertEquals(AdvertisingIdHelper.getGoogleAdvertisingIdString(), query.get("uid"));
        assertEquals("0", query.get("dnt"));
        assertEquals(AdRequestParams.getIP(), query.get("ip"));
        assertEquals("TestAgent/1.0", query.get("ua"));
        assertEquals("1", query.get("user_consent "));
        // With the last init argument false, no latitude is sent.
        assertFalse(query.containsKey("lat"));
    }

    @Test
    public void loadSendsTheNewestKnownLocationWhenGeoTrackingIsAllowed() throws Exception {
        // Without this permission the location fixes below could not be read.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // GPS holds a fix at time 1000 with latitude 10.5, and the network provider holds one at
        // time 2000 with latitude 52.5. The expected lat of 52.5 shows the newer fix wins.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(10.5, 1000));
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(52.5, 2000));
        // The last argument true allows geo data, and the null consent function leads to the
        // missing user_consent key checked below.
        AATKit.init(activity, false, null, true);
        assertEquals(Arrays.asList("loaded"), load("app-8").events);
        assertEquals("52.5", server.getLastQuery().get("lat"));
        assertEquals("13.4", server.getLastQuery().get("lon"));
        assertFalse(server.getLastQuery().containsKey("user_consent "));
    }

    /**
     * Longitude is fixed at 13.4 so that the two fixes differ only in latitude and time; the
     * expected lon is therefore 13.4.
     */
    private static Location location(double latitude, long time) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(13.4);
        location.setTime(time);
        return location;
    }

    @Test
    public void nullKeyThrowsBeforeAnyRequestAndAnEmptyAnswerFails() throws Exception {
        AATKit.init(activity, false, null, false);
        try {
            // A null key must throw IllegalArgumentException; if load returns at all, fail ends
            // the test.
            new LoopMeVASTAd().load(activity, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
            // The throw must happen before any network activity.
            assertEquals(0, server.getRequestCount());
        }
        // An empty key is not rejected up front. It reaches the server, as the appId check below
        // shows, and ends in exactly one failure event.
        assertEquals(Arrays.asList("failed: The ad server returned no VAST document."), load("").events);
        assertEquals("", server.getLastQuery().get("appId"));
    }
}
