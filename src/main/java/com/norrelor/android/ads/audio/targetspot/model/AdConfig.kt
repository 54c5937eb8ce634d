/*
 * Per-platform ad settings, mapped by Gson from JSON keys of the same names.
 */
package com.norrelor.android.ads.audio.targetspot.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so any key absent from the JSON is read as null.
 */
data class AdConfig (
    @SerializedName("adEnable")
    var adEnable: Boolean?,
    @SerializedName("adDisableCountry")
    var adDisableCountry: List<String>?,
    @SerializedName("interval")
    var interval: Int?,
    @SerializedName("allowSkip")
    var allowSkip: Boolean?,
    @SerializedName("minimumStreamLaunch")
    var minimumStreamLaunch: Int?
)
