/*
 * Gson-mapped live content item; every field, including type, is nullable, so absent JSON keys
 * stay null.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class ContentLive(
    @SerializedName("permalink") val permalink: String?,
    @SerializedName("show") val show: Show?,
    @SerializedName("track") val track: Track?,
    @SerializedName("type") val type: String?
)
