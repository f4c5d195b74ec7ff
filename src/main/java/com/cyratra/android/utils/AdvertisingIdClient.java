/*
 * Runs the Play services lookup on a new thread per call and posts the outcome to the main looper,
 * so callers hear back on the main thread.
 */
package com.cyratra.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks Play services for the advertising id off the main thread and answers on the main thread.
 */
public final class AdvertisingIdClient {
    private static final String LOG_TAG = "AdvertisingIdClient";

    private AdvertisingIdClient() {
    }

    public interface AdvertisingIdCallback {
        void onIdRetrieved(String id);

        void onIdUnavailable();
    }

    public static void getAdvertisingId(final Context context, final AdvertisingIdCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String id = null;
            try {
                id = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (Exception e) {
                Logger.error(LOG_TAG, "advertising id unavailable", e);
            }
            // A final copy, because the posted lambda can only capture effectively final locals.
            final String result = id;
            mainHandler.post(() -> {
                if (result == null) {
                    callback.onIdUnavailable();
                } else {
                    callback.onIdRetrieved(result);
                }
            });
        }).start();
    }
}
