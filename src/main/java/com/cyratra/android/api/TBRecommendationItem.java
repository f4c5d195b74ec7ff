/*
 * Holds one recommended item as Gson fills it from the response, plus the placement it belongs to,
 * set afterwards. getThumbnailView and getTitleView make a new view on each call; those views
 * report clicks through onViewClick and on-screen checks through checkVisibility, both of which
 * reach the server through the placement's TBPublisherApi. Parcels carry only the JSON fields, so
 * a copy read back has no placement and counts as not yet seen.
 */
package com.cyratra.android.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TBRecommendationItem implements Parcelable {
    public static final Parcelable.Creator<TBRecommendationItem> CREATOR = new RecommendationItemCreator();
    @Expose @SerializedName("id") private String mId;
    @Expose @SerializedName("name") private String mName;
    @Expose @SerializedName("url") private String mUrl;
    @Expose @SerializedName("thumbnail") private Thumbnail mThumbnail;
    @Expose @SerializedName("trackingPixels") private List<TBTrackingPixel> mTrackingPixels;
    private TBPlacement mPlacement;
    private boolean mVisible;

    /**
     * Reads in the order writeToParcel writes: id, name, url, thumbnail, tracking pixels.
     */
    TBRecommendationItem(Parcel parcel) {
        mId = parcel.readString();
        mName = parcel.readString();
        mUrl = parcel.readString();
        mThumbnail = parcel.readTypedObject(Thumbnail.CREATOR);
        mTrackingPixels = parcel.createTypedArrayList(TBTrackingPixel.CREATOR);
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    public Thumbnail getThumbnail() {
        return mThumbnail;
    }

    public TBPlacement getPlacement() {
        return mPlacement;
    }

    void setPlacement(TBPlacement placement) {
        mPlacement = placement;
    }

    public TBImageView getThumbnailView(Context context) {
        return new TBImageView(context, this);
    }

    public TBTextView getTitleView(Context context) {
        return new TBTextView(context, this);
    }

    void onViewClick(Context context) {
        mPlacement.publisherApi().notifyItemClick(this);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an Activity;
        // the click report has already gone out whether or not any app handles the url.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The first time one of the item's views shows on screen, the placement is told it is visible
     * and each tracking pixel fires once.
     */
    void checkVisibility(View view) {
        // mVisible belongs to the item, so a thumbnail and a title shown together still notify
        // once; getGlobalVisibleRect is true when any part of the view is on screen.
        if (!mVisible && view.getGlobalVisibleRect(new Rect())) {
            mVisible = true;
            mPlacement.notifyVisible();
            // Each pixel is fired by its own GET; an empty list fires nothing.
            for (TBTrackingPixel pixel : mTrackingPixels) {
                mPlacement.publisherApi().firePixel(pixel);
            }
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mId);
        parcel.writeString(mName);
        parcel.writeString(mUrl);
        // The thumbnail goes in as a typed object, which also carries null.
        parcel.writeTypedObject(mThumbnail, flags);
        parcel.writeTypedList(mTrackingPixels);
    }

    /**
     * Parcels only its url.
     */
    public static class Thumbnail implements Parcelable {
        public static final Parcelable.Creator<Thumbnail> CREATOR = new ThumbnailCreator();
        @Expose @SerializedName("url") private String mUrl;

        Thumbnail(Parcel parcel) {
            mUrl = parcel.readString();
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
            parcel.writeString(mUrl);
        }
    }
}
