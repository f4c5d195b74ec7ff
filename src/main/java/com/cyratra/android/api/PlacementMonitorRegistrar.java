/*
 * Runnable that registers one placement with the SDK monitor manager and then sends it debug
 * params built from the request.
 */
package com.cyratra.android.api;

import android.os.Messenger;
import com.cyratra.android.SdkMonitorManager;

final class PlacementMonitorRegistrar implements Runnable {
    final TBPublisherApi api;
    final TBPlacement placement;
    final TBRecommendationsRequest request;

    PlacementMonitorRegistrar(TBPublisherApi tBPublisherApi, TBPlacement tBPlacement, TBRecommendationsRequest tBRecommendationsRequest) {
        this.api = tBPublisherApi;
        this.placement = tBPlacement;
        this.request = tBRecommendationsRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Wraps the placement's monitor handler in a Messenger, so the manager can send messages
        // back to that handler.
        Messenger messenger = new Messenger(this.placement.getApiMonitorHandler());
        SdkMonitorManager sdkMonitorManager = this.api.getSdkMonitorManager();
        sdkMonitorManager.registerPlacement(this.placement.getId(), this.placement.getName(), messenger);
        // Sent only after registerPlacement, which keeps registration ahead of the debug params
        // for the same placement ID.
        sdkMonitorManager.sendDebugParams(this.placement.getId(), this.api.generateMonitorDebugParams(this.request));
    }
}
