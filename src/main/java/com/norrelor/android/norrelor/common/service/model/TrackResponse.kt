/*
 * Gson list of track results; items is null when the JSON omits it.
 */
package com.norrelor.android.norrelor.common.service.model

import com.google.gson.annotations.SerializedName

data class TrackResponse(@SerializedName("items") val items: List<TrackObject>?)
