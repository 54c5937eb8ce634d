package com.lanrovo.cmp.utils.consent

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays
import java.util.Locale

/**
 * Language code of exactly two letters a–z, stored lowercased with the default locale.
 */
class Language : Parcelable {
    private var string: String = ""

    /**
     * The parcel path skips validation and expects the value written by writeToParcel; a null read
     * throws.
     */
    protected constructor(parcel: Parcel) {
        string = parcel.readString()!!
    }

    constructor(string: String) {
        val language = string.lowercase(Locale.getDefault())
        var bad = 0 // number of not allowed signs
        val alphabet = "abcdefghijklmnopqrstuvwxyz"

        for (sign in language.toCharArray()) {
            if (!alphabet.contains("" + sign)) bad++
        }
        // Example: "DE" becomes "de", while "deu" or "d1" throws IllegalArgumentException.
        if (!(language.length == 2 && bad <= 0)) {
            throw IllegalArgumentException("Bad language naming.")
        }

        this.string = language
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val language = other as Language

        return string == language.string
    }

    /**
     * Uses only the code, matching equals.
     */
    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf<Any>(string))
    }

    override fun toString(): String {
        return string
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(string)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Language> {
        override fun createFromParcel(parcel: Parcel): Language {
            return Language(parcel)
        }

        override fun newArray(size: Int): Array<Language?> {
            return arrayOfNulls(size)
        }
    }
}
