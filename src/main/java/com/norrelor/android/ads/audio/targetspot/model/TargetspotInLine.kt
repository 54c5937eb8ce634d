/*
 * Gson model for one inline ad entry; each @SerializedName maps a capitalized JSON key to a
 * property, and the nested impression and creative lists fill in the same parse.
 */
package com.norrelor.android.ads.audio.targetspot.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null.
 */
data class TargetspotInLine(
    @SerializedName("AdSystem") val adSystem: TargetspotAdSystem?,
    @SerializedName("AdTitle") val adTitle: String?,
    @SerializedName("Description") val description: String?,
    @SerializedName("Advertiser") val advertiser: String?,
    @SerializedName("Category") val category: String?,
    @SerializedName("Errors") val errors: String?,
    @SerializedName("Impressions") val impressions: List<TargetspotImpression>?,
    @SerializedName("Creatives") val creatives: List<TargetspotCreative>?,
    @SerializedName("Extensions") val extensions: String?
)
