/*
 * Describes one fetch: a placement name and item count fixed at construction, and a device id that
 * the advertising id may overwrite before the request is sent.
 */
package com.cyratra.android.api;

import android.os.Parcel;
import android.os.Parcelable;

public class TBRecommendationsRequest implements Parcelable {
    public static final Parcelable.Creator<TBRecommendationsRequest> CREATOR = new RecommendationsRequestCreator();
    private final String mPlacementName;
    private final int mRecCount;
    /**
     * Optional; when null it is sent as an empty deviceId parameter.
     */
    private String mDeviceId;

    public TBRecommendationsRequest(String placementName, int recCount) {
        mPlacementName = placementName;
        mRecCount = recCount;
    }

    /**
     * Reads fields in the order writeToParcel writes them: name, count, device id; changing one
     * side means changing the other.
     */
    TBRecommendationsRequest(Parcel parcel) {
        mPlacementName = parcel.readString();
        mRecCount = parcel.readInt();
        mDeviceId = parcel.readString();
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getPlacementName() {
        return mPlacementName;
    }

    public int getRecCount() {
        return mRecCount;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mPlacementName);
        parcel.writeInt(mRecCount);
        parcel.writeString(mDeviceId);
    }
}
