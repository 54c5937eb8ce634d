/*
 * Gson model holding a single integer read from the JSON field "version".
 */
package com.norrelor.android.library.model;

import com.google.gson.annotations.SerializedName;

public class CurrentVersion {
    @SerializedName("version")
    private int version;


    public int getVersion() {
        return version;
    }
}
