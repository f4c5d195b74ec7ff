/*
 * Callback an app sets on TaboolaApi to hear of thumbnail loads that fail.
 */
package com.cyratra.android.api;

import android.net.Uri;

public interface TBImageErrorListener extends ApiCallbacks.ApiCallback {
    void onImageLoadFailed(Uri uri, Exception exception);
}
