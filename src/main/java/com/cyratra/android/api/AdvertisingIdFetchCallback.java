/*
 * Continues a recommendations fetch once the advertising ID lookup ends. On success the ID is
 * stored on the api and set as the request's device ID; when no ID is available the api's stored
 * ID becomes an empty string. Both paths then hand the same request and callback to
 * actuallyFetchRecommendations.
 */
package com.cyratra.android.api;

import com.cyratra.android.utils.AdvertisingIdClient;

final class AdvertisingIdFetchCallback implements AdvertisingIdClient.AdvertisingIdCallback {
    final TBPublisherApi api;
    final TBRecommendationsRequest request;
    final TBRecommendationRequestCallback callback;

    AdvertisingIdFetchCallback(TBPublisherApi tBPublisherApi, TBRecommendationsRequest tBRecommendationsRequest, TBRecommendationRequestCallback tBRecommendationRequestCallback) {
        this.api = tBPublisherApi;
        this.request = tBRecommendationsRequest;
        this.callback = tBRecommendationRequestCallback;
    }

    @Override // com.cyratra.android.utils.AdvertisingIdClient.AdvertisingIdCallback
    public final void onIdRetrieved(String advertisingId) {
        this.api.mAdvertisingId = advertisingId;
        // Reads the ID back from the api field just written, so the request and the api hold the
        // same value.
        this.request.setDeviceId(this.api.mAdvertisingId);
        this.api.actuallyFetchRecommendations(this.request, this.callback);
    }

    @Override // com.cyratra.android.utils.AdvertisingIdClient.AdvertisingIdCallback
    public final void onIdUnavailable() {
        // The request's device ID is not touched here; only the api's stored ID is cleared.
        this.api.mAdvertisingId = "";
        this.api.actuallyFetchRecommendations(this.request, this.callback);
    }
}
