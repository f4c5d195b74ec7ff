/*
 * Picasso load-failure listener that logs the failed URL together with its exception. When the api
 * has an image error listener set, it also passes the URI and exception on to that listener.
 */
package com.cyratra.android.api;

import android.net.Uri;

import com.cyratra.android.utils.Logger;
import com.squareup.picasso.Picasso;

final class ImageErrorReporter implements Picasso.Listener {
    final TaboolaApi api;

    ImageErrorReporter(TaboolaApi taboolaApi) {
        this.api = taboolaApi;
    }

    @Override // com.squareup.picasso.Picasso.Listener
    public final void onImageLoadFailed(Picasso picasso, Uri uri, Exception exc) {
        Logger.error("TaboolaApi", "Fail to load image url: " + uri.toString(), exc);
        if (this.api.mTBImageErrorListener != null) {
            this.api.mTBImageErrorListener.onImageLoadFailed(uri, exc);
        }
    }
}
