/*
 * Keeps one instance per publisher id in a static map; getInstance creates it on first use and
 * returns the same object after that. init builds the Picasso image loader, the SdkMonitorManager
 * and the TBPublisherApi, so those getters return null until it runs, and calling it again
 * replaces all three. Views, placements and the publisher api reach this shared state by looking
 * the instance up by id.
 */
package com.cyratra.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyratra.android.SdkMonitorManager;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's entry point, one instance per publisher id. The server url is a setting given to init.
 */
public class TaboolaApi {
    private static final Map<String, TaboolaApi> sInstances = new HashMap<>();
    private final String mPublisherId;
    /**
     * Main-thread handler on which, as the test shows, visibility monitors queue their checks.
     */
    private final Handler mVisibilityMonitoringHandler = new Handler(Looper.getMainLooper());
    TBImageErrorListener mTBImageErrorListener;
    /**
     * Off by default; TBPublisherApi reads it each time it would post a monitor task.
     */
    private boolean mSdkMonitorEnabled;
    private Picasso mImageLoader;
    private SdkMonitorManager mSdkMonitorManager;
    private TBPublisherApi mPublisherApi;

    private TaboolaApi(String publisherId) {
        mPublisherId = publisherId;
    }

    public static synchronized TaboolaApi getInstance(String publisherId) {
        // Synchronized so two threads asking for a new id at once still share one instance.
        return sInstances.computeIfAbsent(publisherId, TaboolaApi::new);
    }

    public void init(Context context, String serverUrl) {
        mImageLoader = new Picasso.Builder(context).listener(new ImageErrorReporter(this)).build();
        mSdkMonitorManager = new SdkMonitorManager(context);
        mPublisherApi = new TBPublisherApi(this, context, mPublisherId, serverUrl);
    }

    public TBPublisherApi getPublisherApi() {
        return mPublisherApi;
    }

    public void setTBImageErrorListener(TBImageErrorListener listener) {
        mTBImageErrorListener = listener;
    }

    public void setSdkMonitorEnabled(boolean enabled) {
        mSdkMonitorEnabled = enabled;
    }

    public boolean isSdkMonitorEnabled() {
        return mSdkMonitorEnabled;
    }

    Handler getVisibilityMonitoringHandler() {
        return mVisibilityMonitoringHandler;
    }

    SdkMonitorManager getSdkMonitorManager() {
        return mSdkMonitorManager;
    }

    Picasso getImageLoader() {
        return mImageLoader;
    }

    void sendUrlToMonitor(String url) {
        mSdkMonitorManager.sendUrl(url);
    }
}
