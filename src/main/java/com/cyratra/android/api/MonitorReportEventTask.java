/*
 * Runnable that, when run, passes the stored event name to reportEvent on the api's SDK monitor
 * manager, fetched at that moment.
 */
package com.cyratra.android.api;

final class MonitorReportEventTask implements Runnable {
    final TBPublisherApi api;
    final String eventName;

    MonitorReportEventTask(TBPublisherApi tBPublisherApi, String eventName) {
        this.api = tBPublisherApi;
        this.eventName = eventName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.api.getSdkMonitorManager().reportEvent(this.eventName);
    }
}
