/*
 * An impression entry that pairs an optional id with an optional value string.
 */
package com.norrelor.android.ads.audio.targetspot.model

import com.google.gson.annotations.SerializedName

data class TargetspotImpression(
    @SerializedName("Id")
    val id: String?,
    @SerializedName("Value")
    val value: String?
)
