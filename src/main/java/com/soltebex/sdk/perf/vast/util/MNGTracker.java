/*
 * Base tracker: a tracking URL with flags for whether it has fired and whether it may fire again.
 * The shown subclasses call this writeToParcel and Parcel constructor first, so these three fields
 * come first in their parcels.
 */
package com.soltebex.sdk.perf.vast.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltebex.sdk.perf.request.MNGParcelCreator;

public class MNGTracker implements Parcelable {
    public String trackingUrl;
    public boolean tracked;
    public boolean repeatable;


    public MNGTracker(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.trackingUrl);
        // Each boolean takes one byte, 1 or 0.
        dest.writeByte((byte) (this.tracked ? 1 : 0));
        dest.writeByte((byte) (this.repeatable ? 1 : 0));
    }

    public MNGTracker(Parcel in) {
        this.trackingUrl = in.readString();
        // Any non-zero byte reads back as true.
        this.tracked = in.readByte() != 0;
        this.repeatable = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "MNGTracker{mTrackingUrl='" + this.trackingUrl + "', mTracked=" + this.tracked + ", mIsRepeatable=" + this.repeatable + '}';
    }

    public static final Parcelable.Creator<MNGTracker> CREATOR = new MNGParcelCreator(9);
}
