/*
 * Gson model of a linear block holding nested tracking-event and media-file lists.
 */
package com.norrelor.android.ads.audio.targetspot.model

import com.google.gson.annotations.SerializedName

/**
 * Duration and skip offset stay unparsed strings; nothing here converts them.
 */
data class TargetspotLinear(
    @SerializedName("Duration") val duration: String?,
    @SerializedName("Skipoffset") val skipoffset: String?,
    @SerializedName("TrackingEvents") val trackingEvents: List<TargetspotTrackingEvent>?,
    @SerializedName("MediaFiles") val mediaFiles: List<TargetspotMediaFile>?
)
