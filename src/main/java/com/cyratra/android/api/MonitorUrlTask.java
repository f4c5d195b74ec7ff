/*
 * Runnable that, when run, hands the stored URL to sendUrlToMonitor on the api's mTaboolaApi
 * field.
 */
package com.cyratra.android.api;

final class MonitorUrlTask implements Runnable {
    final TBPublisherApi api;
    final String url;

    MonitorUrlTask(TBPublisherApi tBPublisherApi, String url) {
        this.api = tBPublisherApi;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.api.mTaboolaApi.sendUrlToMonitor(this.url);
    }
}
