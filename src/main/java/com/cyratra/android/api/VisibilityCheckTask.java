/*
 * One-shot visibility check posted after scrolling. It asks the monitor's current view to check
 * its own visibility if that view is a TBImageView or TBTextView, and otherwise does nothing.
 * Unlike the idle check, it never reposts itself.
 */
package com.cyratra.android.api;

import android.view.View;

final class VisibilityCheckTask implements Runnable {
    final VisibilityMonitor visibilityMonitor;

    VisibilityCheckTask(VisibilityMonitor visibilityMonitor) {
        this.visibilityMonitor = visibilityMonitor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.visibilityMonitor.view;
        if (view != null) {
            if (view instanceof TBImageView) {
                ((TBImageView) view).checkVisibility();
            } else if (view instanceof TBTextView) {
                ((TBTextView) view).checkVisibility();
            }
        }
    }
}
