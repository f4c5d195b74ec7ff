package com.cyratra.android.api;

import android.net.Uri;

import com.cyratra.android.utils.Logger;

final class ImageErrorReporter implements com.b.a.ad.c {
    final TaboolaApi api;

    ImageErrorReporter(TaboolaApi taboolaApi) {
        this.api = taboolaApi;
    }

    @Override // com.b.a.ad.c
    public final void a(Uri uri, Exception exc) {
        Logger.error("TaboolaApi", "Fail to load image url: " + uri.toString(), exc);
        // The failure is always logged; the image error listener is told only when one is
        // registered.
        if (this.api.mTBImageErrorListener != null) {
            this.api.mTBImageErrorListener.onImageLoadFailed(uri, exc);
        }
    }
}
