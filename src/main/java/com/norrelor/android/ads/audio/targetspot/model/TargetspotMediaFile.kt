/*
 * Gson model for one media file entry; numeric keys map to nullable Int, the rest to String.
 */
package com.norrelor.android.ads.audio.targetspot.model

import com.google.gson.annotations.SerializedName

/**
 * Bitrate, Width and Height come out null, not zero, when their keys are absent.
 */
data class TargetspotMediaFile(
    @SerializedName("Id") val id: String?,
    @SerializedName("Delivery") val delivery: String?,
    @SerializedName("AudioType") val audioType: String?,
    @SerializedName("Bitrate") val bitrate: Int?,
    @SerializedName("ApiFramework") val apiFramework: String?,
    @SerializedName("Codec") val codec: String?,
    @SerializedName("Width") val width: Int?,
    @SerializedName("Height") val height: Int?,
    @SerializedName("Value") val value: String?
)
