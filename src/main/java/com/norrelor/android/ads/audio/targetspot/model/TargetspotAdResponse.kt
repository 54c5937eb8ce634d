/*
 * Top-level ad response holding the version, the error text and the list of ads.
 */
package com.norrelor.android.ads.audio.targetspot.model

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin non-null types, so an absent key can still leave a field null.
 */
data class TargetspotAdResponse(
    @SerializedName("Version")
    val version: Double,
    @SerializedName("Error")
    val error: String,
    @SerializedName("Ads")
    val ads: List<TargetspotAd>
)
