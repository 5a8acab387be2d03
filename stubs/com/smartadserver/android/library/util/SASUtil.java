// Stand-in for the Smart mediation host SDK: debug flag and debug logging.
package com.smartadserver.android.library.util;

import android.util.Log;

public class SASUtil {
    public static boolean a = false;

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
