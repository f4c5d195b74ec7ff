/*
 * Scroll listener that throttles visibility checks. A scroll change is acted on only if more than
 * 100 ms have passed since the last accepted one, and each accepted change restarts a 300 ms
 * delayed check.
 */
package com.cyratra.android.api;

import android.view.ViewTreeObserver;

final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final VisibilityMonitor visibilityMonitor;

    ScrollListener(VisibilityMonitor visibilityMonitor) {
        this.visibilityMonitor = visibilityMonitor;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with the last accepted scroll at 1000, a change at 1100 is ignored (1100 is not
        // < 1100), while one at 1101 is taken.
        if (this.visibilityMonitor.lastScrollMillis + 100 < currentTimeMillis) {
            this.visibilityMonitor.scrollPending = true;
            this.visibilityMonitor.lastScrollMillis = currentTimeMillis;
            // Removing the pending check first means rapid scrolling keeps pushing the check back
            // instead of queuing several.
            this.visibilityMonitor.handler.removeCallbacks(this.visibilityMonitor.scrollCheckTask);
            this.visibilityMonitor.handler.postDelayed(this.visibilityMonitor.scrollCheckTask, 300L);
        }
    }
}
