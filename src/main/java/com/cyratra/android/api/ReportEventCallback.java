/*
 * Network callback attached to a report-event request. It keeps the api and the request URL, so
 * the URL can be handed on once the request ends.
 */
package com.cyratra.android.api;

import com.cyratra.lib.network.http.NetworkError;
import com.cyratra.lib.network.http.NetworkResponse;
import com.cyratra.lib.network.http.HttpManager.NetworkCallback;
import com.cyratra.android.utils.Logger;

final class ReportEventCallback implements NetworkCallback {
    final TBPublisherApi api;
    final String url;

    ReportEventCallback(TBPublisherApi tBPublisherApi, String url) {
        this.api = tBPublisherApi;
        this.url = url;
    }

    /**
     * Both outcomes forward the URL to the monitor and are logged; neither is reported
     * back to a caller.
     */
    @Override // com.cyratra.lib.network.http.HttpManager.NetworkCallback
    public final void onFailure(NetworkError networkError) {
        this.api.sendUrlToMonitorIfEnabled(this.url);
        Logger.error("TBPublisherApi", "reportEvent failed ".concat(String.valueOf(networkError)));
    }

    @Override // com.cyratra.lib.network.http.HttpManager.NetworkCallback
    public final void onResponse(NetworkResponse networkResponse) {
        // The response status and body are not checked, so any response at all counts as sent.
        this.api.sendUrlToMonitorIfEnabled(this.url);
        Logger.debug("TBPublisherApi", "reportEvent successfully sent");
    }
}
