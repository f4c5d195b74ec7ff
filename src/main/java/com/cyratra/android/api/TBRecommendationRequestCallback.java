/*
 * Receives a fetch's outcome: the parsed response, or the throwable that ended it.
 */
package com.cyratra.android.api;

public interface TBRecommendationRequestCallback extends ApiCallbacks.ApiCallback {
    void onRecommendationsFetched(TBRecommendationsResponse response);

    void onRecommendationsFailed(Throwable throwable);
}
