/*
 * Runs one recommendation fetch end to end against a local RecommendationServer inside
 * Robolectric. It builds an activity, initialises the API singleton with the server's URL and asks
 * for the placement and count taken from system properties. It then pumps the paused main looper
 * until one of the two callbacks stores a result. On success it adds each item's thumbnail and
 * title views to a vertical layout, clicks one view and prints the started activity's data. In
 * either case it prints the server's request log and stops the server.
 */
package com.cyratra.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TBRecommendationItem;
import com.cyratra.android.api.TBRecommendationRequestCallback;
import com.cyratra.android.api.TBRecommendationsRequest;
import com.cyratra.android.api.TBRecommendationsResponse;
import com.cyratra.android.api.TaboolaApi;
import com.cyratra.stub.RecommendationServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

// Run as the README says: mvn -B -q test -Dtest=Example -Dplacement=feed -Dcount=3
@RunWith(RobolectricTestRunner.class)
public class Example implements TBRecommendationRequestCallback {
    /**
     * Holds either the response or the Throwable, whichever callback fires; null means neither has
     * arrived yet, and run() branches on its type.
     */
    private Object result;

    @Override // com.cyratra.android.api.TBRecommendationRequestCallback
    public void onRecommendationsFetched(TBRecommendationsResponse response) {
        result = response;
    }

    @Override // com.cyratra.android.api.TBRecommendationRequestCallback
    public void onRecommendationsFailed(Throwable throwable) {
        result = throwable;
    }

    // Robolectric's main looper is paused: these let its clock and real threads move on together.
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 300 rounds of idle(100), which is 30 s of looper time and about 6 s of
        // real sleep, even if done never turns true.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(100);
        }
    }

    public static void idle(long millis) throws InterruptedException {
        // Works in 100 ms steps, so millis rounds up to a multiple of 100: idle(150) runs two
        // steps, and idle(0) does nothing. The 20 ms real sleep per step lets background threads
        // progress.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void run() throws Exception {
        RecommendationServer server = new RecommendationServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaboolaApi api = TaboolaApi.getInstance("example-publisher");
        api.init(activity, server.getUrl());
        api.getPublisherApi().fetchRecommendations(
                new TBRecommendationsRequest(System.getProperty("placement", "feed"), Integer.getInteger("count", 3)), this);
        idleUntil(() -> result != null);
        // A timed-out wait leaves result null, which also lands here and prints "fetch failed:
        // null".
        if (!(result instanceof TBRecommendationsResponse)) {
            System.out.println("fetch failed: " + result);
        } else {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            activity.setContentView(layout);
            for (TBPlacement placement : ((TBRecommendationsResponse) result).getPlacementsMap().values()) {
                for (TBRecommendationItem item : placement.getItems()) {
                    System.out.println("item: " + item.getName() + " " + item.getUrl() + " thumbnail " + item.getThumbnail().getUrl());
                    // Each item adds two children, thumbnail then title, so child 1 is the first
                    // item's title view.
                    layout.addView(item.getThumbnailView(activity));
                    layout.addView(item.getTitleView(activity));
                }
            }
            // Lets queued main-looper work and background threads run before the click.
            idle(1000);
            layout.getChildAt(1).performClick();
            // The shadow records the intent the click started; its data URI is printed.
            System.out.println("opened: " + shadowOf(activity).getNextStartedActivity().getData());
            idle(500);
        }
        // Reached on both branches, so the log and stop() run after a failure too.
        System.out.println("server requests:");
        server.getRequests().forEach(request -> System.out.println("  " + request));
        server.stop();
    }
}
