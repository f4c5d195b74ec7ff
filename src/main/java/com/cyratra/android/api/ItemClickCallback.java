/*
 * Network callback for an item-click notification. Whichever way the request ends, the URL is
 * first passed to sendUrlToMonitorIfEnabled. The outcome is then logged: an error with the network
 * error text on failure, or a debug line on success. Nothing is reported back to the caller.
 */
package com.cyratra.android.api;

import com.cyratra.lib.network.http.NetworkError;
import com.cyratra.lib.network.http.NetworkResponse;
import com.cyratra.lib.network.http.HttpManager.NetworkCallback;
import com.cyratra.android.utils.Logger;

final class ItemClickCallback implements NetworkCallback {
    final TBPublisherApi api;
    final String url;

    ItemClickCallback(TBPublisherApi tBPublisherApi, String url) {
        this.api = tBPublisherApi;
        this.url = url;
    }

    @Override // com.cyratra.lib.network.http.HttpManager.NetworkCallback
    public final void onFailure(NetworkError networkError) {
        this.api.sendUrlToMonitorIfEnabled(this.url);
        Logger.error("TBPublisherApi", "onItemClick notification failed ".concat(String.valueOf(networkError)));
    }

    @Override // com.cyratra.lib.network.http.HttpManager.NetworkCallback
    public final void onResponse(NetworkResponse networkResponse) {
        this.api.sendUrlToMonitorIfEnabled(this.url);
        Logger.debug("TBPublisherApi", "onItemClick notification successfully sent");
    }
}
