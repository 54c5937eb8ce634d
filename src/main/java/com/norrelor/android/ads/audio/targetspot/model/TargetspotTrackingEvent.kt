/*
 * Gson model pairing an event name, read from the EventStr key, with a value.
 */
package com.norrelor.android.ads.audio.targetspot.model

import com.google.gson.annotations.SerializedName

data class TargetspotTrackingEvent(
    @SerializedName("EventStr") val event: String?,
    @SerializedName("Value") val value: String?
)
