/*
 * Writes debug, warning and error messages under the tag AATKit, each starting with the simple
 * name of the class that logs.
 */
package com.taltator.addapptr.module;

import android.util.Log;

/**
 * The library's log, written to android.util.Log under one tag.
 */
public final class Logger {
    private static final String TAG = "AATKit";

    private Logger() {
    }

    /**
     * Android's own rule: by default INFO and above are loggable; setprop log.tag.AATKit changes it.
     */
    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }

    public static void d(Object source, String message) {
        Log.d(TAG, prefix(source) + message);
    }

    public static void w(Object source, String message) {
        Log.w(TAG, prefix(source) + message);
    }

    public static void e(Object source, String message) {
        Log.e(TAG, prefix(source) + message);
    }

    private static String prefix(Object source) {
        // Static code passes a Class and instances pass themselves, both giving e.g.
        // "AdvertisingIdHelper: "; a null source throws NullPointerException.
        Class<?> sourceClass = source instanceof Class ? (Class<?>) source : source.getClass();
        return sourceClass.getSimpleName() + ": ";
    }
}
