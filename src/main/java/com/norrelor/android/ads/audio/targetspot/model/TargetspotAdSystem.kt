/*
 * A version string and a value string, read from the JSON keys "Version" and "Value".
 */
package com.norrelor.android.ads.audio.targetspot.model

import com.google.gson.annotations.SerializedName

data class TargetspotAdSystem(
    @SerializedName("Version")
    val version: String?,
    @SerializedName("Value")
    val value: String?
)
