/*
 * Tracker tied to a fraction of playback, parceled as the base tracker fields followed by the
 * fraction and ordered by it.
 */
package com.soltebex.sdk.perf.vast.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltebex.sdk.perf.request.MNGParcelCreator;

public class MNGFractionalProgress extends MNGTracker implements Parcelable, Comparable {
    public float fraction;

    public MNGFractionalProgress(String trackingUrl, float fraction) {
        super(trackingUrl);
        this.fraction = fraction;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.fraction);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Reads the base fields first, matching writeToParcel.
     */
    public MNGFractionalProgress(Parcel in) {
        super(in);
        this.fraction = in.readFloat();
    }

    @Override
    public final int compareTo(Object o) {
        // Both floats are widened to double for Double.compare, which orders 0.25 before 0.5, puts
        // -0.0 before 0.0 and sorts NaN after every number.
        float otherFraction = ((MNGFractionalProgress) o).fraction;
        return Double.compare(this.fraction, otherFraction);
    }

    @Override
    public final String toString() {
        return "MNGFractionalProgress{" + "mFraction=" + this.fraction + '}';
    }

    public static final Parcelable.Creator<MNGFractionalProgress> CREATOR = new MNGParcelCreator(6);
}
