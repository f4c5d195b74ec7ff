/*
 * Needs an item that already has its placement, since the constructor reads the publisher id from
 * it. Attach and detach work as in TBImageView: the first attach of any view of a placement
 * reports it available, and visibility checks run only while the view is attached.
 */
package com.cyratra.android.api;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows an item's name, opens the item on a click, and reports when it is available and seen.
 */
public class TBTextView extends TextView {
    TBRecommendationItem mRecommendationItem;
    private final VisibilityMonitor mVisibilityMonitor;

    TBTextView(Context context, TBRecommendationItem item) {
        super(context);
        mRecommendationItem = item;
        mVisibilityMonitor = new VisibilityMonitor(this, item.getPlacement().getPublisherId());
        setText(item.getName());
        setOnClickListener(new RecommendationClickListener(this));
    }

    @Override // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRecommendationItem.getPlacement().notifyAvailable();
        mVisibilityMonitor.startMonitoring();
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        mVisibilityMonitor.stopMonitoring();
        super.onDetachedFromWindow();
    }

    void checkVisibility() {
        mRecommendationItem.checkVisibility(this);
    }
}
