/*
 * Tracker tied to an absolute playback offset in seconds, parceled as the base tracker fields
 * followed by that offset and ordered by it.
 */
package com.soltebex.sdk.perf.vast.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltebex.sdk.perf.request.MNGParcelCreator;

public class MNGAbsoluteProgress extends MNGTracker implements Parcelable, Comparable {
    public int seconds;

    public MNGAbsoluteProgress(String trackingUrl, int seconds) {
        super(trackingUrl);
        this.seconds = seconds;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.seconds);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes: base fields first, then seconds.
     */
    public MNGAbsoluteProgress(Parcel in) {
        super(in);
        this.seconds = in.readInt();
    }

    @Override
    public final int compareTo(Object o) {
        // Sorts ascending by seconds: 10 against 30 gives -20, so the earlier offset comes first.
        int otherSeconds = ((MNGAbsoluteProgress) o).seconds;
        return this.seconds - otherSeconds;
    }

    public static final Parcelable.Creator<MNGAbsoluteProgress> CREATOR = new MNGParcelCreator(4);
}
