/*
 * Periodic visibility check run on the monitor's handler. Each run may repost itself 400 ms later,
 * then asks the monitored view to check its own visibility if that view is a TBImageView or
 * TBTextView.
 */
package com.cyratra.android.api;

import android.view.View;

final class IdleCheckTask implements Runnable {
    final VisibilityMonitor visibilityMonitor;

    IdleCheckTask(VisibilityMonitor visibilityMonitor) {
        this.visibilityMonitor = visibilityMonitor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Example: with startTime at 10000, a run at 14999 still counts (15000 > 14999), but a run
        // at 15000 does not.
        boolean withinFirstFiveSeconds = this.visibilityMonitor.startTime + 5000 > System.currentTimeMillis();
        // Reschedules itself only while no scroll has happened and the first five seconds are not over
        if (!this.visibilityMonitor.scrollPending && withinFirstFiveSeconds && this.visibilityMonitor.handler != null) {
            this.visibilityMonitor.handler.postDelayed(this.visibilityMonitor.idleCheckTask, 400L);
        }
        View view = this.visibilityMonitor.view;
        if (view != null) {
            if (view instanceof TBImageView) {
                ((TBImageView) view).checkVisibility();
            } else if (view instanceof TBTextView) {
                ((TBTextView) view).checkVisibility();
            }
        }
    }
}
