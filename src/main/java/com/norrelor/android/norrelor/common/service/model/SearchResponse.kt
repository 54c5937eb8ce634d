/*
 * Gson search result whose non-null tracks field wraps the matching items.
 */
package com.norrelor.android.norrelor.common.service.model

import com.google.gson.annotations.SerializedName

data class SearchResponse(@SerializedName("tracks") val tracks: TrackResponse)
