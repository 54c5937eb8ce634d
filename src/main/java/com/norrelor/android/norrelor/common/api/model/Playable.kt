/*
 * Makes a playable item passable between Android components by flattening all its fields into a
 * Parcel and rebuilding an equal object from it. writeToParcel and CREATOR.createFromParcel handle
 * the fields positionally, so both must keep the same order and the same types. Booleans travel as
 * 1/0 ints, and tags travel as a count followed by each tag's own parcel data.
 */
package com.norrelor.android.norrelor.common.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Class representing a playable item.
 */
data class Playable(
    val name: String,
    override val id: String,
    override val image: String?,
    val baseline: String? = null,
    val published: String? = null,
    val summary: String? = null,
    val duration: Int = -1,
    val podcastPermalink: String? = null,
    var playPosition: Int = 0,
    var podcastTitle: String = "",
    var podcastDownloadProgress: Int = 0,
    var podcastDownloadEnqueued: Boolean = false,
    var podcastDownloadError: Boolean = false,
    var offlinePlay: Boolean = false,
    val web: String? = null,
    val description: String? = null,
    override val type: String,
    val tags: List<Tag> = emptyList()) : RepoItem(id, image, type), Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here must match the constructor argument order read in createFromParcel;
     * adding or reordering a field in only one place shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(name)
            writeString(id)
            writeString(image)
            writeString(baseline)
            writeString(published)
            writeString(summary)
            writeInt(duration)
            writeString(podcastPermalink)
            writeInt(playPosition)
            writeString(podcastTitle)
            writeInt(podcastDownloadProgress)
            // Written as 1 or 0 and read back as readInt() != 0.
            writeInt(if (podcastDownloadEnqueued) 1 else 0)
            writeInt(if (podcastDownloadError) 1 else 0)
            writeInt(if (offlinePlay) 1 else 0)
            writeString(web)
            writeString(description)
            writeString(type)
            // The count prefix tells the reader how many tags follow; two tags write 2, then each
            // tag's fields, and an empty list writes only 0.
            writeInt(tags.size)
            tags.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<Playable> {
        /**
         * The !! reads are for name, id, podcastTitle and type, which are non-null properties and
         * so are always written as non-null strings.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Playable(
                readString()!!,
                readString()!!,
                readString(),
                readString(),
                readString(),
                readString(),
                readInt(),
                readString(),
                readInt(),
                readString()!!,
                readInt(),
                readInt() != 0,
                readInt() != 0,
                readInt() != 0,
                readString(),
                readString(),
                readString()!!,
                mutableListOf<Tag>().apply { repeat(readInt()) { _ -> add(Tag.CREATOR.createFromParcel(parcel)) } }
            )
        }

        override fun newArray(size: Int): Array<Playable?> = arrayOfNulls(size)
    }
}
