/*
 * Holds one consent string and copies it to and from the app's default SharedPreferences under the
 * key IABConsent_ConsentString; subclasses supply reconfigure.
 */
package com.taltator.addapptr;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.taltator.addapptr.module.Logger;

abstract class DetailedConsentImplementation implements AATKit.DetailedConsent {
    private String consentString;

    abstract void reconfigure(Context ctx);

    DetailedConsentImplementation() {

    }

    DetailedConsentImplementation(String consentString) {
        this.consentString = consentString;

    }

    String getConsentString() {
        return consentString;
    }

    /**
     * apply updates the in-memory preferences at once but writes to disk in the background.
     */
    void saveConsentStringToSharedPreferences(Context ctx) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("IABConsent_ConsentString", consentString)
                .apply();
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.d(this, "Writing consent string to shared preferences: " + consentString);
        }
    }

    void readConsentStringFromSharedPreferences(Context context) {
        // The null default means a missing key replaces any string given to the constructor with
        // null.
        consentString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("IABConsent_ConsentString", null);
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.d(this, "Reading consent string from shared preferences: " + consentString);
        }
    }

}
