/*
 * Builds server urls from the base url given at construction and sends GETs through its own
 * HttpManager, whose callbacks come back on the main thread. A fetch first makes sure the
 * advertising id is known, then records the request by placement name and asks for
 * recommendations; on success onSuccessfulResponse parses the body, registers each placement with
 * the monitor and hands the response to the caller. Reports of availability, visibility, clicks
 * and events each send a GET and, through postToMonitor, a matching monitor task.
 */
package com.cyratra.android.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cyratra.android.SdkMonitorManager;
import com.cyratra.android.utils.AdvertisingIdClient;
import com.cyratra.lib.network.http.HttpManager;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the recommendation server for one publisher, and to the SDK monitor when it is on.
 */
public class TBPublisherApi {
    final TaboolaApi mTaboolaApi;
    /**
     * null means the lookup has not run, so a fetch asks for it; an empty string means no id, so
     * requests keep their own device id.
     */
    String mAdvertisingId;
    private final Context mContext;
    private final String mPublisherId;
    private final String mServerUrl;
    private final HttpManager mHttpManager = new HttpManager();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last request per placement name; a later fetch for the same name replaces the entry, and the
     * response handling reads whichever is there when the body arrives.
     */
    private final Map<String, TBRecommendationsRequest> mRequests = new HashMap<>();

    TBPublisherApi(TaboolaApi taboolaApi, Context context, String publisherId, String serverUrl) {
        mTaboolaApi = taboolaApi;
        mContext = context;
        mPublisherId = publisherId;
        mServerUrl = serverUrl;
        // Posted rather than run here, so the task runs on the main thread after construction; it
        // does not depend on the monitor setting.
        mMainHandler.post(new KibanaBridgeTask(this));
    }

    public void fetchRecommendations(TBRecommendationsRequest request, TBRecommendationRequestCallback callback) {
        postToMonitor(new MonitorLogEventTask(this, "fetchRecommendations"));
        // The lookup answers on the main thread, where AdvertisingIdFetchCallback, holding this
        // request and callback, picks the fetch up again.
        if (mAdvertisingId == null) {
            AdvertisingIdClient.getAdvertisingId(mContext, new AdvertisingIdFetchCallback(this, request, callback));
            return;
        }
        if (!mAdvertisingId.isEmpty()) {
            request.setDeviceId(mAdvertisingId);
        }
        actuallyFetchRecommendations(request, callback);
    }

    void actuallyFetchRecommendations(TBRecommendationsRequest request, TBRecommendationRequestCallback callback) {
        String placementName = request.getPlacementName();
        mRequests.put(placementName, request);
        String url = serverUrl("recommendations", "publisher", mPublisherId, "placement", placementName,
                "count", String.valueOf(request.getRecCount()), "deviceId", request.getDeviceId());
        mHttpManager.get(url, new RecommendationsResponseHandler(this, url, placementName, callback));
    }

    void onSuccessfulResponse(String body, String placementName, TBRecommendationRequestCallback callback) {
        TBRecommendationsResponse response = new ResponseJsonCodec.ResponseParser(mPublisherId).parseResponse(JsonParser.parseString(body));
        for (TBPlacement placement : response.getPlacementsMap().values()) {
            // Every placement in the response is paired with the request stored under the fetched
            // name, not under the placement's own key.
            postToMonitor(new PlacementMonitorRegistrar(this, placement, mRequests.get(placementName)));
        }
        // A null callback is allowed; the response is still parsed and registered.
        if (callback != null) {
            callback.onRecommendationsFetched(response);
        }
    }

    void notifyPlacementAvailable(TBPlacement placement) {
        String url = serverUrl("available", "placement", placement.getId());
        mHttpManager.get(url, new PlacementAvailableCallback(this, url));
        postToMonitor(new MonitorTrackEventTask(this, "onPlacementAvailable"));
    }

    void notifyPlacementVisible(TBPlacement placement) {
        String url = serverUrl("visible", "placement", placement.getId());
        mHttpManager.get(url, new PlacementVisibleCallback(this, url));
        postToMonitor(new MonitorTrackEventTask(this, "onPlacementVisible"));
    }

    void notifyItemClick(TBRecommendationItem item) {
        String url = serverUrl("click", "placement", item.getPlacement().getId(), "item", item.getId());
        mHttpManager.get(url, new ItemClickCallback(this, url));
        postToMonitor(new MonitorTrackEventTask(this, "onItemClick"));
    }

    void firePixel(TBTrackingPixel pixel) {
        // The pixel's url is used as given, not built from the server url.
        mHttpManager.get(pixel.getUrl(), new PixelFiredCallback(this, pixel.getUrl(), pixel.getName()));
    }

    public void reportEvent(String name) {
        String url = serverUrl("event", "publisher", mPublisherId, "name", name);
        mHttpManager.get(url, new ReportEventCallback(this, url));
        postToMonitor(new MonitorReportEventTask(this, name));
    }

    void sendBridgeToKibana() {
        String url = serverUrl("kibana", "publisher", mPublisherId);
        mHttpManager.get(url, new ReportEventCallback(this, url));
    }

    void sendUrlToMonitorIfEnabled(String url) {
        postToMonitor(new MonitorUrlTask(this, url));
    }

    SdkMonitorManager getSdkMonitorManager() {
        return mTaboolaApi.getSdkMonitorManager();
    }

    Bundle generateMonitorDebugParams(TBRecommendationsRequest request) {
        Bundle params = new Bundle();
        params.putString("publisherId", mPublisherId);
        params.putString("placementName", request.getPlacementName());
        params.putInt("recCount", request.getRecCount());
        params.putString("deviceId", request.getDeviceId());
        return params;
    }

    /**
     * The setting is read when the task is posted, so a task already queued still runs after the
     * monitor is turned off.
     */
    private void postToMonitor(Runnable task) {
        if (mTaboolaApi.isSdkMonitorEnabled()) {
            mMainHandler.post(task);
        }
    }

    // The url of a path on the server with the query's names and values encoded; null is sent empty.
    private String serverUrl(String path, String... query) {
        Uri.Builder builder = Uri.parse(mServerUrl).buildUpon().appendPath(path);
        // query holds names and values in turn, so its length must be even; ("click", "placement",
        // "p1", "item", "i2") adds /click?placement=p1&item=i2 to the base url.
        for (int i = 0; i < query.length; i += 2) {
            builder.appendQueryParameter(query[i], query[i + 1] == null ? "" : query[i + 1]);
        }
        return builder.build().toString();
    }
}
