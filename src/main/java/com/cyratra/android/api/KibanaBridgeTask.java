/*
 * Runnable that holds only the api reference and defers one call to its bridge-sending method
 * until it is run.
 */
package com.cyratra.android.api;

final class KibanaBridgeTask implements Runnable {
    final TBPublisherApi api;

    KibanaBridgeTask(TBPublisherApi tBPublisherApi) {
        this.api = tBPublisherApi;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.api.sendBridgeToKibana();
    }
}
