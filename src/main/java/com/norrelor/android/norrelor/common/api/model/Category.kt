/*
 * Parcelable RepoItem for a category: writeToParcel writes six strings, and the CREATOR companion
 * reads them back in that same order to rebuild it.
 */
package com.norrelor.android.norrelor.common.api.model

import android.os.Parcel
import android.os.Parcelable

data class Category(val name: String, override val id: String, override val image: String?,
                    override val type: String,
                    val description: String? = null, val web: String? = null) :
    RepoItem(id, image, type), Parcelable {

    /**
     * Write order must match the reads in createFromParcel, since Parcel values are positional; a
     * null image, description or web is written as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(name)
        out.writeString(id)
        out.writeString(image)
        out.writeString(type)
        out.writeString(description)
        out.writeString(web)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        /**
         * The reads follow the write order; the !! on name, id and type throws if null was stored
         * there.
         */
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(
                parcel.readString()!!,
                parcel.readString()!!, parcel.readString(),
                parcel.readString()!!, parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }


}
