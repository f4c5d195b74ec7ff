/*
 * Needs an item that already has its placement, and at once starts loading the thumbnail url into
 * itself through that publisher's Picasso, so TaboolaApi.init must have run for that publisher id.
 */
package com.cyratra.android.api;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows an item's thumbnail, and reports when it is available and seen.
 */
public class TBImageView extends ImageView {
    TBRecommendationItem mRecommendationItem;
    private final VisibilityMonitor mVisibilityMonitor;

    TBImageView(Context context, TBRecommendationItem item) {
        super(context);
        mRecommendationItem = item;
        String publisherId = item.getPlacement().getPublisherId();
        mVisibilityMonitor = new VisibilityMonitor(this, publisherId);
        TaboolaApi.getInstance(publisherId).getImageLoader().load(item.getThumbnail().getUrl()).into(this);
    }

    @Override // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRecommendationItem.getPlacement().notifyAvailable();
        // The placement reports itself available only on the first attach of any of its views; the
        // checks started here end in checkVisibility.
        mVisibilityMonitor.startMonitoring();
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        // Checks stop on detach and start again if the view is attached again.
        mVisibilityMonitor.stopMonitoring();
        super.onDetachedFromWindow();
    }

    void checkVisibility() {
        mRecommendationItem.checkVisibility(this);
    }
}
