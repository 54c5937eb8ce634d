/*
 * One candidate video file from a VAST creative: MIME type, URL, optional dimensions and a
 * scalable flag, written to a Parcel.
 */
package com.soltebex.sdk.perf.vast.util;

import app.player.commands.OfflineChapterDao;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltebex.sdk.perf.request.MNGParcelCreator;

import java.util.Arrays;
import java.util.List;

public class MNGMediaFile extends OfflineChapterDao implements Parcelable {
    public boolean scalable;
    public String type;
    /**
     * Boxed so a missing dimension stays null; VastConfigLoader skips files whose width or height
     * is null or not positive.
     */
    public Integer width;
    public Integer height;
    public String mediaUrl;
    /**
     * Files whose type is not in this list are never chosen by VastConfigLoader.
     */
    public static final List supportedMimeTypes = Arrays.asList("video/mp4", "video/3gpp", "application/javascript");

    public MNGMediaFile(Object source) {
        super(source);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Integer sizes because it can write null.
        dest.writeValue(this.width);
        dest.writeValue(this.height);
        dest.writeString(this.mediaUrl);
        dest.writeString(this.type);
        dest.writeByte((byte) (this.scalable ? 1 : 0));
    }

    @Override
    public final String toString() {
        return "MNGMediaFile [mWidthDP=" + this.width + ", mHeightDP=" + this.height + ", mMediaUrl=" + this.mediaUrl + ", mType=" + this.type + "]";
    }

    public static final Parcelable.Creator<MNGMediaFile> CREATOR = new MNGParcelCreator(7);
}
