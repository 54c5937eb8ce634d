/*
 * Holds a two-letter lowercase language code that is checked on construction and can be passed
 * through an Android Parcel. Equality and hashing both go by that code string alone.
 */
package com.lanrovo.cmp.consent.consentUtils;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import java.util.Arrays;

public class Language implements Parcelable {

    private static final int CODE_LENGTH = 2;
    public static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";

    private String code;

    /**
     * Rebuilds from a Parcel written by writeToParcel; this path skips the letter and length
     * checks and takes the stored string as is.
     */
    protected Language(Parcel in) {
        code = in.readString();
    }

    /**
     * Lowercases first, then counts characters outside LETTERS. For example "EN" becomes "en" and
     * is accepted, "eng" fails on length, and "e1" fails on the digit. Any failure throws
     * IllegalArgumentException.
     */
    public Language(@NonNull String code) throws IllegalArgumentException {
        code = code.toLowerCase();
        char[] letters = code.toCharArray();
        int invalidChars = 0;
        for (char letter : letters) {
            if (!LETTERS.contains(letter + "")) invalidChars++;
        }
        if (code.length() != CODE_LENGTH || invalidChars > 0) {
            throw new IllegalArgumentException("Bad language naming.");
        } else {
            this.code = code;
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Language.class != o.getClass()) return false;

        Language language = (Language) o;

        // Compares null-safely, because the Parcel constructor can leave code null.
        return code != null ? code.equals(language.code) : language.code == null;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {code});
    }

    @Override
    public String toString() {
        return code;
    }

    public static final Creator<Language> CREATOR = new Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel in) {
            return new Language(in);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };

    public static Language getEnglish() {
        return new Language("en");
    }
}
