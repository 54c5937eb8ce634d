/*
 * Describes a companion's resource string with its type and creative type codes and its size, and
 * writes them to a Parcel.
 */
package com.soltebex.sdk.perf.vast.util;

import mapping.IntArrayMapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltebex.sdk.perf.request.MNGParcelCreator;

import java.util.Arrays;
import java.util.List;

public class MNGResource implements Parcelable {
    public String resource;
    /**
     * Type and creativeType use 0 for no value; toString names only code 1 of each.
     */
    public int type;
    public int creativeType;
    public int width;
    public int height;

    public static final List supportedImageTypes = Arrays.asList(new String[]{"image/jpeg", "image/png", "image/gif"});

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resource);
        int value;
        // 0 stands for no value and is written as -1
        if (this.type == 0) {
            value = -1;
        } else {
            // Non-zero codes pass through IntArrayMapper.map, so the parcel holds the mapped value
            // rather than the raw field.
            value = IntArrayMapper.map(this.type);
        }

        dest.writeInt(value);
        if (this.creativeType == 0) {
            value = -1;
        } else {
            value = IntArrayMapper.map(this.creativeType);
        }

        dest.writeInt(value);
        // Width and height come after the two codes, giving the order resource, type,
        // creativeType, width, height.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    @Override
    public final String toString() {
        // Any code other than 1, including 0, prints as the text null; for example type 1 with
        // creativeType 0 gives mType=STATIC_RESOURCE, mCreativeType=null.
        String typeStr = "";
        switch (this.type) {
            case 1:
                typeStr = "STATIC_RESOURCE";
                break;
            default:
                typeStr = "null";
                break;
        }
        String creativeTypeStr = "";
        switch (this.creativeType) {
            case 1:
                creativeTypeStr = "IMAGE";
                break;
            default:
                creativeTypeStr = "null";
                break;
        }
        return "MNGResource [mResource=" + this.resource + ", mType=" + typeStr
                + ", mCreativeType=" + creativeTypeStr + ", mWidthDP=" + this.width + ", mHeightDP=" + this.height + "]";
    }

    public static final Parcelable.Creator<MNGResource> CREATOR = new MNGParcelCreator(8);
}
