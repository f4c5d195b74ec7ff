/*
 * Runnable wrapping one trackEvent call on the api's SDK monitor manager, so the stored event name
 * is sent only when the task runs.
 */
package com.cyratra.android.api;

final class MonitorTrackEventTask implements Runnable {
    final TBPublisherApi api;
    final String eventName;

    MonitorTrackEventTask(TBPublisherApi tBPublisherApi, String eventName) {
        this.api = tBPublisherApi;
        this.eventName = eventName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.api.getSdkMonitorManager().trackEvent(this.eventName);
    }
}
