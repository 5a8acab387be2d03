/*
 * Checks that AATKit.init stores the consent string of a VendorConsent in the default shared
 * preferences and passes its per-network answers to ConsentHelper, where networks missing from the
 * map read as UNKNOWN. A second init with an empty VendorConsent reads the stored string back
 * instead of writing one. With nothing stored, that read-back string stays null.
 */
package com.taltator.addapptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VendorConsentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void consentStringIsStoredThenReadBackAndAnswersReachConsentHelper() {
        AATKit.init(context, true, new VendorConsent("CONSENT-1",
                Collections.singletonMap(AdNetwork.AMAZON, AATKit.Consent.WITHHELD)), false);
        assertEquals("CONSENT-1", PreferenceManager.getDefaultSharedPreferences(context)
                .getString("IABConsent_ConsentString", null));
        assertEquals(AATKit.Consent.WITHHELD, ConsentHelper.getConsentForNetwork(AdNetwork.AMAZON));
        assertEquals(AATKit.Consent.UNKNOWN, ConsentHelper.getConsentForNetwork(AdNetwork.VUNGLE));

        // An empty VendorConsent is filled from storage, so the first string returns, but the
        // AMAZON answer from the earlier map is not kept.
        VendorConsent stored = new VendorConsent();
        AATKit.init(context, true, stored, false);
        assertEquals("CONSENT-1", stored.getConsentString());
        assertEquals(AATKit.Consent.UNKNOWN, ConsentHelper.getConsentForNetwork(AdNetwork.AMAZON));
    }

    @Test
    public void nothingStoredGivesNoConsentString() {
        VendorConsent stored = new VendorConsent();
        AATKit.init(context, true, stored, false);
        assertNull(stored.getConsentString());
    }
}
