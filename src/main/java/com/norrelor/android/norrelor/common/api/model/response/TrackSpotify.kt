/*
 * Artist and title strings of a track, each nullable if the JSON omits it.
 */
package com.norrelor.android.norrelor.common.api.model.response

import com.google.gson.annotations.SerializedName

data class TrackSpotify (
    @field:SerializedName("artist")
    val artist: String?,
    @field:SerializedName("title")
    val title: String? )
