/*
 * Runs the SDK under Robolectric against a local RecommendationServer, one per test instance and
 * stopped after each test, with this class as the fetch callback collecting every outcome in
 * results. Each test passes its own publisher id to init, so the cached TaboolaApi instances carry
 * no state from one test to the next. fetch waits with idleUntil until a result arrives; requests
 * counts what the server received by path and query prefix, and broadcasts filters the Activity's
 * sent Intents by their type extra.
 */
package com.cyratra.android.api;

import static com.cyratra.example.Example.idle;
import static com.cyratra.example.Example.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyratra.lib.network.http.NetworkResponse;
import com.cyratra.stub.RecommendationServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TaboolaApiTest implements TBRecommendationRequestCallback {
    /**
     * Serves as the Context for every init, so its shadow records the monitor broadcasts and the
     * activities that clicks start.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecommendationServer server = new RecommendationServer();
    private final List<Object> results = new ArrayList<>();

    public TaboolaApiTest() throws IOException {
    }

    @Override // com.cyratra.android.api.TBRecommendationRequestCallback
    public void onRecommendationsFetched(TBRecommendationsResponse response) {
        results.add(response);
    }

    @Override // com.cyratra.android.api.TBRecommendationRequestCallback
    public void onRecommendationsFailed(Throwable throwable) {
        results.add(throwable);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private TaboolaApi init(String publisherId) {
        TaboolaApi api = TaboolaApi.getInstance(publisherId);
        api.init(activity, server.getUrl());
        return api;
    }

    private Object fetch(TaboolaApi api, TBRecommendationsRequest request) throws InterruptedException {
        // Cleared first so results.get(0) is this fetch's outcome.
        results.clear();
        api.getPublisherApi().fetchRecommendations(request, this);
        idleUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    private TBRecommendationItem fetchItem(TaboolaApi api, int count) throws InterruptedException {
        TBRecommendationsResponse response = (TBRecommendationsResponse) fetch(api, new TBRecommendationsRequest("feed", count));
        // Returns the last item asked for: count 3 gives index 2, count 1 gives index 0.
        return response.getPlacementsMap().get("feed").getItems().get(count - 1);
    }

    private long requests(String prefix) {
        return server.getRequests().stream().filter(request -> request.startsWith(prefix)).count();
    }

    private List<Intent> broadcasts(String type) {
        return shadowOf(activity).getBroadcastIntents().stream().filter(intent -> type.equals(intent.getStringExtra("type"))).collect(Collectors.toList());
    }

    @Test
    public void fetchGivesThePlacementWithItsItemsOrFails() throws Exception {
        TaboolaApi api = init("fetch");
        TBPlacement placement = fetchItem(api, 3).getPlacement();
        assertEquals("feed", placement.getName());
        assertEquals(3, placement.getItems().size());
        assertTrue(placement.getItems().stream().allMatch(item -> item.getPlacement() == placement));
        // A count of 0 gets a failure whose text contains 400.
        assertTrue(fetch(api, new TBRecommendationsRequest("feed", 0)).toString().contains("400"));
        // Fed straight to the handler, a body of [] fails to parse; results still holds the 400
        // failure at index 0, so this one lands at index 1.
        new RecommendationsResponseHandler(api.getPublisherApi(), "url", "feed", this).onResponse(new NetworkResponse(200, "[]"));
        assertTrue(results.get(1) instanceof Throwable);
        // With the server gone the connection fails, which also reaches the callback as a failure.
        server.stop();
        assertTrue(fetch(api, new TBRecommendationsRequest("feed", 1)) instanceof Throwable);
    }

    @Test
    public void parseMakesPlacementsOfAllKeysButSession() {
        ResponseJsonCodec.ResponseParser parser = new ResponseJsonCodec.ResponseParser("parser");
        // The session key matches whatever its case, and every other key becomes a placement.
        TBRecommendationsResponse response = parser.parseResponse(JsonParser.parseString("{\"SeSsIoN\":\"s1\",\"a\":{\"items\":[]},\"b\":{\"items\":[]}}"));
        assertEquals("s1", response.getSession());
        assertEquals(Set.of("a", "b"), response.getPlacementsMap().keySet());
        // Every placement is stamped with the parser's publisher id.
        assertEquals("parser", response.getPlacementsMap().get("b").getPublisherId());
        // A top-level array is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> parser.parseResponse(JsonParser.parseString("[]")));
    }

    @Test
    public void advertisingIdIsCachedAndWrittenOnlyWhenThere() throws Exception {
        TBPublisherApi api = init("adid").getPublisherApi();
        TBRecommendationsRequest request = new TBRecommendationsRequest("feed", 1);
        request.setDeviceId("own");
        // Here the lookup yields no id, so it is cached as an empty string and the request's own
        // device id is sent.
        fetch(api.mTaboolaApi, request);
        assertEquals("", api.mAdvertisingId);
        assertEquals(1, requests("/recommendations?publisher=adid&placement=feed&count=1&deviceId=own"));
        // Calling the callback directly with an id writes it into the request and caches it.
        new AdvertisingIdFetchCallback(api, request, null).onIdRetrieved("ad-1");
        assertEquals("ad-1", request.getDeviceId());
        TBRecommendationsRequest next = new TBRecommendationsRequest("feed", 1);
        // The next fetch needs no lookup, so the cached id is in place as soon as
        // fetchRecommendations returns.
        api.fetchRecommendations(next, null);
        assertEquals("ad-1", next.getDeviceId());
    }

    @Test
    public void failedThumbnailReachesTheImageErrorListener() throws Exception {
        TaboolaApi api = init("thumbnail");
        List<Uri> failed = new ArrayList<>();
        api.setTBImageErrorListener((uri, exception) -> failed.add(uri));
        // The server has nothing at this path, so the load fails and the listener gets the url
        // that was asked for.
        api.getImageLoader().load(server.getUrl() + "/thumbnail/missing.gif").into(new ImageView(activity));
        idleUntil(() -> !failed.isEmpty());
        assertEquals(server.getUrl() + "/thumbnail/missing.gif", failed.get(0).toString());
        // With the listener cleared, a second failed load must pass without error while the looper
        // runs.
        api.setTBImageErrorListener(null);
        api.getImageLoader().load(server.getUrl() + "/thumbnail/other.gif").into(new ImageView(activity));
        idle(1000);
    }

    @Test
    public void clickOnTitleSendsClickAndOpensTheItem() throws Exception {
        TBRecommendationItem item = fetchItem(init("click"), 2);
        // The activity starts inside performClick, while the click report is a GET answered later,
        // hence the wait.
        item.getTitleView(activity).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(item.getUrl(), opened.getDataString());
        idleUntil(() -> requests("/click") > 0);
        // The second item asked for has id feed-1 in the server's data.
        assertEquals(1, requests("/click?placement=" + item.getPlacement().getId() + "&item=feed-1"));
    }

    @Test
    public void shownViewsSendAvailableVisibleAndPixelOnce() throws Exception {
        TBRecommendationItem item = fetchItem(init("shown"), 1);
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(item.getThumbnailView(activity));
        layout.addView(item.getTitleView(activity));
        // Setting the content view attaches both views, which starts availability and visibility
        // checks.
        activity.setContentView(layout);
        idleUntil(() -> requests("/pixel") > 0);
        // Extra idle time lets any duplicate request arrive before counting.
        idle(1000);
        // Two views of one item still give one request of each kind.
        assertEquals(1, requests("/available?placement=" + item.getPlacement().getId()));
        assertEquals(1, requests("/visible?placement=" + item.getPlacement().getId()));
        assertEquals(1, requests("/pixel?item=feed-0"));
    }

    @Test
    public void idleChecksRepeatForFiveSecondsAndScrollsAreDebounced() throws Exception {
        Handler handler = init("monitoring").getVisibilityMonitoringHandler();
        VisibilityMonitor monitor = new VisibilityMonitor(new View(activity), "monitoring");
        monitor.startMonitoring();
        // Still queued after 1200 ms, so the idle check keeps rescheduling itself.
        idle(1200);
        assertTrue(handler.hasCallbacks(monitor.idleCheckTask));
        monitor.stopMonitoring();
        assertFalse(handler.hasCallbacks(monitor.idleCheckTask));
        monitor.startMonitoring();
        // Moving startTime back 5000 ms puts the monitor past its five seconds, so within 400 ms
        // the idle check is no longer queued.
        monitor.startTime -= 5000;
        idle(400);
        assertFalse(handler.hasCallbacks(monitor.idleCheckTask));
        ScrollListener scrolls = new ScrollListener(monitor);
        // Two scrolls 50 ms apart, then 260 ms of idle time, leave no scroll check queued.
        scrolls.onScrollChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        scrolls.onScrollChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(260));
        assertFalse(handler.hasCallbacks(monitor.scrollCheckTask));
    }

    @Test
    public void reportEventSendsItsName() throws Exception {
        init("report").getPublisherApi().reportEvent("sign up");
        idleUntil(() -> requests("/event") > 0);
        // The server's record shows the name decoded, space included.
        assertEquals(1, requests("/event?publisher=report&name=sign up"));
    }

    @Test
    public void monitorHearsOfFetchesOnlyWhenOn() throws Exception {
        // With the monitor off, a full fetch sends no broadcast at all, yet the kibana request
        // still goes out once.
        fetchItem(init("monitor-off"), 1);
        idleUntil(() -> requests("/kibana") > 0);
        idle(500);
        assertTrue(shadowOf(activity).getBroadcastIntents().isEmpty());
        assertEquals(1, requests("/kibana?publisher=monitor-off"));
        TaboolaApi api = init("monitor-on");
        // Turned on before fetching, since postToMonitor reads the setting when each task is
        // posted.
        api.setSdkMonitorEnabled(true);
        TBPlacement placement = fetchItem(api, 1).getPlacement();
        idle(500);
        // Each assertion matches one monitor call: the fetch log, the request url, the placement
        // registration with its Messenger, and the debug params built by
        // generateMonitorDebugParams.
        assertEquals("fetchRecommendations", broadcasts("logEvent").get(0).getStringExtra("name"));
        assertTrue(broadcasts("sendUrl").stream().anyMatch(intent -> intent.getStringExtra("url").contains("/recommendations?publisher=monitor-on")));
        assertNotNull(broadcasts("registerPlacement").get(0).getParcelableExtra("messenger", Messenger.class));
        Intent debugParams = broadcasts("sendDebugParams").get(0);
        assertEquals(placement.getId(), debugParams.getStringExtra("id"));
        assertEquals("feed", debugParams.getBundleExtra("params").getString("placementName"));
    }

    @Test
    public void parcelsRoundTrip() throws Exception {
        TBRecommendationsRequest request = new TBRecommendationsRequest("feed", 4);
        request.setDeviceId("device");
        request = TBRecommendationsRequest.CREATOR.createFromParcel(parcel(request));
        assertEquals("feed 4 device", request.getPlacementName() + " " + request.getRecCount() + " " + request.getDeviceId());
        TBRecommendationItem item = fetchItem(init("parcel"), 1);
        TBRecommendationItem copy = TBRecommendationItem.CREATOR.createFromParcel(parcel(item));
        // The copy writes the same bytes as the original, since placement and visibility state are
        // never parceled.
        assertArrayEquals(parcel(item).marshall(), parcel(copy).marshall());
        assertEquals(item.getThumbnail().getUrl(), copy.getThumbnail().getUrl());
        assertNull(copy.getPlacement());
    }

    private static Parcel parcel(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads from the first field.
        parcel.setDataPosition(0);
        return parcel;
    }
}
