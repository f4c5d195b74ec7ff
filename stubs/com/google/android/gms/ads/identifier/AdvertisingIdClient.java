/*
 * Stand-in for Play services' advertising id client, an ad service that can't be had here. Like a
 * device without Play services, every call fails with an IOException.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services are not available");
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }
    }
}
