/*
 * A named url that TBPublisherApi.firePixel requests once its item is first seen; Gson fills name
 * and url from the item's trackingPixels list.
 */
package com.cyratra.android.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TBTrackingPixel implements Parcelable {
    public static final Parcelable.Creator<TBTrackingPixel> CREATOR = new TrackingPixelCreator();
    @Expose @SerializedName("name") private String mName;
    @Expose @SerializedName("url") private String mUrl;

    /**
     * Reads name then url, the order writeToParcel writes them.
     */
    TBTrackingPixel(Parcel parcel) {
        mName = parcel.readString();
        mUrl = parcel.readString();
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mName);
        parcel.writeString(mUrl);
    }
}
