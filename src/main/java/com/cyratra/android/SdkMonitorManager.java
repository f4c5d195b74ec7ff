/*
 * Turns monitor calls into fire-and-forget broadcasts: each public method builds an Intent on
 * ACTION through intent(), adds its arguments as extras and sends it from the stored Context, with
 * no reply awaited. The runnables that TBPublisherApi posts to the main thread, such as
 * MonitorLogEventTask, call these methods.
 */
package com.cyratra.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;

/**
 * Talks to the separate SDK monitor app by broadcast: one Intent per call, its kind in the "type"
 * extra.
 */
public class SdkMonitorManager {
    public static final String ACTION = "com.cyratra.android.SDK_MONITOR";
    private final Context mContext;

    public SdkMonitorManager(Context context) {
        mContext = context;
    }

    public void trackEvent(String name) {
        mContext.sendBroadcast(intent("trackEvent").putExtra("name", name));
    }

    public void reportEvent(String name) {
        mContext.sendBroadcast(intent("reportEvent").putExtra("name", name));
    }

    public void logEvent(String name) {
        mContext.sendBroadcast(intent("logEvent").putExtra("name", name));
    }

    public void sendUrl(String url) {
        mContext.sendBroadcast(intent("sendUrl").putExtra("url", url));
    }

    /**
     * The Messenger goes in as a Parcelable extra, which lets the receiving app send messages back
     * into this process.
     */
    public void registerPlacement(String id, String name, Messenger messenger) {
        mContext.sendBroadcast(intent("registerPlacement").putExtra("id", id).putExtra("name", name).putExtra("messenger", messenger));
    }

    public void sendDebugParams(String id, Bundle params) {
        mContext.sendBroadcast(intent("sendDebugParams").putExtra("id", id).putExtra("params", params));
    }

    private static Intent intent(String type) {
        return new Intent(ACTION).putExtra("type", type);
    }
}
