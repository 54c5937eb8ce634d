/*
 * Holds a two-letter lowercase language code and makes it Parcelable so it can be passed through
 * Android parcels. The public constructor rejects anything else with IllegalArgumentException,
 * while the parcel constructor restores the stored string without checking it. Equality, hash and
 * toString all depend only on the code.
 */
package com.lanrovo.cmp.utils.consent

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays
import java.util.Locale

class Language : Parcelable {
    private var code: String = ""

    protected constructor(parcel: Parcel) {
        code = parcel.readString()!!
    }

    /**
     * Lowercases with the default locale and then counts characters outside a–z. "EN" becomes
     * "en", while "e1" or "eng" throw.
     */
    constructor(code: String) {
        val language = code.lowercase(Locale.getDefault())
        var invalidSigns = 0
        val alphabet = "abcdefghijklmnopqrstuvwxyz"

        for (sign in language.toCharArray()) {
            if (!alphabet.contains("" + sign)) invalidSigns++
        }
        if (!(language.length == 2 && invalidSigns <= 0)) {
            throw IllegalArgumentException("Bad language naming.")
        }

        this.code = language
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val language = other as Language

        return code == language.code
    }

    override fun hashCode(): Int {
        // Hashes a one-element array holding the code, so equal codes give equal hashes, as equals
        // requires.
        return Arrays.hashCode(arrayOf<Any>(code))
    }

    override fun toString(): String {
        return code
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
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
