/*
 * Network callback for a tracking-pixel request. Both outcomes pass the pixel URL to
 * sendUrlToMonitorIfEnabled, and only a successful response is also logged, naming the pixel and
 * the URL.
 */
package com.cyratra.android.api;

import com.cyratra.lib.network.http.NetworkError;
import com.cyratra.lib.network.http.NetworkResponse;
import com.cyratra.lib.network.http.HttpManager.NetworkCallback;
import com.cyratra.android.utils.Logger;

final class PixelFiredCallback implements NetworkCallback {
    final TBPublisherApi api;
    final String pixelName;
    final String url;

    /**
     * The constructor takes the URL before the pixel name, and both are strings, so swapped
     * arguments would compile without complaint.
     */
    PixelFiredCallback(TBPublisherApi tBPublisherApi, String url, String pixelName) {
        this.api = tBPublisherApi;
        this.url = url;
        this.pixelName = pixelName;
    }

    @Override // com.cyratra.lib.network.http.HttpManager.NetworkCallback
    public final void onFailure(NetworkError networkError) {
        this.api.sendUrlToMonitorIfEnabled(this.url);
    }

    @Override // com.cyratra.lib.network.http.HttpManager.NetworkCallback
    public final void onResponse(NetworkResponse networkResponse) {
        this.api.sendUrlToMonitorIfEnabled(this.url);
        Logger.debug("TBPublisherApi", this.pixelName + " Pixel fired on: " + this.url);
    }
}
