/*
 * Tracks one view's visibility with two handler tasks. After startMonitoring, an idle check runs
 * every 400 ms for up to five seconds or until a scroll, and a scroll listener on the view tree
 * posts a delayed check after scrolls. The fields are package-visible because those tasks and the
 * listener read and write them. stopMonitoring removes the listener and any pending tasks.
 */
package com.cyratra.android.api;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

class VisibilityMonitor {
    private static final String LOG_TAG = "VisibilityMonitor";
    private final String publisherId;
    Handler handler;
    private boolean active = false;
    long startTime;
    boolean scrollPending = false;
    long lastScrollMillis = 0;
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ScrollListener(this);
    Runnable scrollCheckTask = new VisibilityCheckTask(this);
    Runnable idleCheckTask = new IdleCheckTask(this);
    View view = null;

    VisibilityMonitor(View view, String publisherId) {
        this.publisherId = publisherId;
        this.view = view;
        // The handler is taken from the api instance for this publisher ID, so every monitor
        // created with the same ID uses the handler that instance returns.
        this.handler = TaboolaApi.getInstance(publisherId).getVisibilityMonitoringHandler();
    }

    /**
     * The active flag makes repeated calls harmless, and startTime is reset only on an
     * inactive-to-active change; synchronized keeps start and stop from interleaving.
     */
    final synchronized void startMonitoring() {
        if (!this.active) {
            this.active = true;
            this.startTime = System.currentTimeMillis();
            this.handler.postDelayed(this.idleCheckTask, 400L);
            this.view.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        }
    }

    final synchronized void stopMonitoring() {
        if (this.active) {
            this.active = false;
            // Removing the listener and both tasks stops all further checks, including an idle
            // check that would otherwise repost itself.
            this.view.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
            this.handler.removeCallbacks(this.scrollCheckTask);
            this.handler.removeCallbacks(this.idleCheckTask);
        }
    }
}
