/*
 * Parcelable creator that rebuilds a TBRecommendationItem from a parcel, and makes typed arrays of
 * the requested length with null entries.
 */
package com.cyratra.android.api;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendationItemCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new TBRecommendationItem(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new TBRecommendationItem[i];
    }
}
