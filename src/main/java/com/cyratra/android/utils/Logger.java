/*
 * Thin wrapper over android.util.Log: debug maps to Log.d and both error overloads to Log.e with
 * the same tag.
 */
package com.cyratra.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
