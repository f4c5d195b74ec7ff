/*
 * Holds one placement as Gson fills it from the response (id, name, items), plus the publisher id
 * set afterwards, and sends its available and visible reports at most once. publisherApi() looks
 * up the TaboolaApi for that id on every call, so init must have run for it; items and views reach
 * the server through it.
 */
package com.cyratra.android.api;

import android.os.Handler;
import android.os.Looper;

import com.cyratra.android.utils.Logger;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TBPlacement {
    private static final String LOG_TAG = "TBPlacement";
    @Expose @SerializedName("id") private String mId;
    @Expose @SerializedName("name") private String mName;
    @Expose @SerializedName("items") private List<TBRecommendationItem> mItems;
    private String mPublisherId;
    private Handler mApiMonitorHandler;
    /**
     * Each flag is set before its report is sent, so later views of the same placement send
     * nothing more.
     */
    private boolean mAvailableNotified;
    private boolean mVisibleNotified;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public List<TBRecommendationItem> getItems() {
        return mItems;
    }

    public String getPublisherId() {
        return mPublisherId;
    }

    void setPublisherId(String publisherId) {
        mPublisherId = publisherId;
    }

    /**
     * The monitor talks back through this handler; each message is logged.
     */
    synchronized Handler getApiMonitorHandler() {
        // Built lazily under the method's lock, so every caller gets the same handler; its
        // callback returns true to mark each message handled.
        if (mApiMonitorHandler == null) {
            mApiMonitorHandler = new Handler(Looper.getMainLooper(), message -> {
                Logger.debug(LOG_TAG, "monitor message " + message.what + " for placement " + mName);
                return true;
            });
        }
        return mApiMonitorHandler;
    }

    void notifyAvailable() {
        if (!mAvailableNotified) {
            mAvailableNotified = true;
            publisherApi().notifyPlacementAvailable(this);
        }
    }

    void notifyVisible() {
        if (!mVisibleNotified) {
            mVisibleNotified = true;
            publisherApi().notifyPlacementVisible(this);
        }
    }

    TBPublisherApi publisherApi() {
        return TaboolaApi.getInstance(mPublisherId).getPublisherApi();
    }
}
