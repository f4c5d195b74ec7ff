/*
 * Runnable that, when run, fetches the api's SDK monitor manager and logs the stored event name
 * through it. The manager is looked up at run time, not at construction.
 */
package com.cyratra.android.api;

final class MonitorLogEventTask implements Runnable {
    final TBPublisherApi api;
    final String eventName;

    MonitorLogEventTask(TBPublisherApi tBPublisherApi, String eventName) {
        this.api = tBPublisherApi;
        this.eventName = eventName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.api.getSdkMonitorManager().logEvent(this.eventName);
    }
}
