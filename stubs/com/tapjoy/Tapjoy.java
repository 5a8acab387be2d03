// Stand-in for the TapJoy ads SDK (no network): connects when given a non-empty sdk key.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sdkKey != null && !sdkKey.isEmpty()) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
    }
}
