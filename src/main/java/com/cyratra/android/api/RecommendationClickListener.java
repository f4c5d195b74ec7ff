/*
 * Click listener that forwards a click to the TBTextView's recommendation item, along with the
 * text view's context. The item is read when the click happens, not when the listener is created.
 */
package com.cyratra.android.api;

import android.view.View;

final class RecommendationClickListener implements View.OnClickListener {
    final TBTextView textView;

    RecommendationClickListener(TBTextView tBTextView) {
        this.textView = tBTextView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.textView.mRecommendationItem.onViewClick(this.textView.getContext());
    }
}
