/*
 * One ad entry from the JSON response, with its capitalized keys mapped onto lowercase Kotlin
 * properties.
 */
package com.norrelor.android.ads.audio.targetspot.model

import com.google.gson.annotations.SerializedName

data class TargetspotAd(
    @SerializedName("Id")
    val id: String?,
    @SerializedName("Sequence")
    val sequence: Int?,
    @SerializedName("InLine")
    val inLine: TargetspotInLine?,
    @SerializedName("Wrapper")
    val wrapper: String?
)
