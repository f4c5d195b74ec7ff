/*
 * Parcelable creator for TBRecommendationItem.Thumbnail that rebuilds one from a parcel, or makes
 * an array of the requested length with null entries.
 */
package com.cyratra.android.api;

import android.os.Parcel;
import android.os.Parcelable;

final class ThumbnailCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new TBRecommendationItem.Thumbnail(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new TBRecommendationItem.Thumbnail[i];
    }
}
