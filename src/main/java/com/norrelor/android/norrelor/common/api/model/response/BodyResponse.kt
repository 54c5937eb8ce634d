/*
 * Optional message and Spotify track parsed by Gson; a missing key leaves null.
 */
package com.norrelor.android.norrelor.common.api.model.response

import com.google.gson.annotations.SerializedName

data class BodyResponse(@field:SerializedName("message") val message: String?,
                        @field:SerializedName("track") val track: TrackSpotify?)
