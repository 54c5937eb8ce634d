/*
 * Companion banner chosen for one orientation: its size, resource, click-through URL and the
 * trackers fired on click and on display. As a Parcelable it writes its fields in a fixed order
 * that the Parcel constructor reads back one for one.
 */
package com.soltebex.sdk.perf.vast.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltebex.sdk.perf.request.MNGParcelCreator;

import java.util.ArrayList;
import java.util.Iterator;

public class MNGCompanionAdConfiguration implements Parcelable {
    public final int width;
    public final int height;
    public final MNGResource resource;
    public final String clickThroughUrl;
    /**
     * The lists are stored as passed, not copied, and final only fixes the reference:
     * VastConfigLoader appends wrapper trackers to them after construction.
     */
    public final ArrayList clickTrackers;
    public final ArrayList creativeViewTrackers;

    public MNGCompanionAdConfiguration(int width,
                                       int height,
                                       MNGResource resource,
                                       String clickThroughUrl,
                                       ArrayList clickTrackers,
                                       ArrayList creativeViewTrackers) {
        this.width = width;
        this.height = height;
        this.resource = resource;
        this.clickThroughUrl = clickThroughUrl;
        this.clickTrackers = clickTrackers;
        this.creativeViewTrackers = creativeViewTrackers;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Field order here must stay in step with the Parcel constructor; changing one without the
     * other misreads every later field.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeParcelable(resource, flags);
        dest.writeString(clickThroughUrl);
        dest.writeList(clickTrackers);
        dest.writeList(creativeViewTrackers);
    }

    public MNGCompanionAdConfiguration(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        resource = in.readParcelable(MNGResource.class.getClassLoader());
        clickThroughUrl = in.readString();
        // Fresh lists are filled by readList with the MNGTracker class loader so the tracker
        // objects can be rebuilt.
        clickTrackers = new ArrayList();
        in.readList(clickTrackers, MNGTracker.class.getClassLoader());
        creativeViewTrackers = new ArrayList();
        in.readList(creativeViewTrackers, MNGTracker.class.getClassLoader());
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n MNGCompanionAdConfiguration [mClickTrackers=");
        // Each tracker URL is followed by the separator, so the last entry also carries a trailing
        // one.
        Iterator iterator = clickTrackers.iterator();
        while (iterator.hasNext()) {
            MNGTracker tracker = (MNGTracker) iterator.next();
            builder.append(tracker.trackingUrl);
            builder.append(" ,  ");
        }
        builder.append("\n mCreativeViewTrackers=");
        iterator = creativeViewTrackers.iterator();
        while (iterator.hasNext()) {
            MNGTracker tracker = (MNGTracker) iterator.next();
            builder.append(tracker.trackingUrl);
            builder.append(" ,  ");
        }
        builder.append("\n mWidthDP=");
        builder.append(width);
        builder.append("\n mHeightDP=");
        builder.append(height).append("\n mResource=");
        builder.append(resource.toString());
        builder.append("\n mClickThroughUrl=");
        builder.append(clickThroughUrl).append("]");
        return builder.toString();
    }

    public static final Parcelable.Creator<MNGCompanionAdConfiguration> CREATOR = new MNGParcelCreator(5);
}
