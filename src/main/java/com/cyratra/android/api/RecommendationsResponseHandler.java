/*
 * Network callback for a recommendations request. Both outcomes first pass the request URL to
 * sendUrlToMonitorIfEnabled. A failure becomes a Throwable carrying the network error text; a
 * response body goes, with the placement name and callback, to the api's onSuccessfulResponse. The
 * callback may be null, in which case failures are dropped without notice.
 */
package com.cyratra.android.api;

import com.cyratra.lib.network.http.NetworkError;
import com.cyratra.lib.network.http.NetworkResponse;
import com.cyratra.lib.network.http.HttpManager.NetworkCallback;
import com.cyratra.android.utils.Logger;

final class RecommendationsResponseHandler implements NetworkCallback {
    final TBPublisherApi api;
    final TBRecommendationRequestCallback callback;
    final String placementName;
    final String requestUrl;

    RecommendationsResponseHandler(TBPublisherApi tBPublisherApi, String requestUrl, String placementName, TBRecommendationRequestCallback tBRecommendationRequestCallback) {
        this.api = tBPublisherApi;
        this.requestUrl = requestUrl;
        this.placementName = placementName;
        this.callback = tBRecommendationRequestCallback;
    }

    @Override // com.cyratra.lib.network.http.HttpManager.NetworkCallback
    public final void onFailure(NetworkError networkError) {
        this.api.sendUrlToMonitorIfEnabled(this.requestUrl);
        if (this.callback != null) {
            this.callback.onRecommendationsFailed(new Throwable(networkError.toString()));
        }
    }

    @Override // com.cyratra.lib.network.http.HttpManager.NetworkCallback
    public final void onResponse(NetworkResponse networkResponse) {
        // The request URL is logged only on a response; the failure path does not log it.
        Logger.debug("TBPublisherApi", "request url : " + this.requestUrl);
        this.api.sendUrlToMonitorIfEnabled(this.requestUrl);
        try {
            // Any exception thrown while handling the body is caught and reported through
            // onRecommendationsFailed with only its message, so the original stack trace is not
            // passed on.
            this.api.onSuccessfulResponse(networkResponse.body, this.placementName, this.callback);
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onRecommendationsFailed(new Throwable(e.getMessage()));
            }
        }
    }
}
