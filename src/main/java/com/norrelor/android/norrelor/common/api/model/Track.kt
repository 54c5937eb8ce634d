/*
 * Gson model of a track with album, artist, name, permalink and external ids. Every property is
 * nullable, so a key missing from the JSON leaves that property null.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class Track(
    @SerializedName("album") val album: Album?,
    @SerializedName("artist") val artist: ArtistX?,
    @SerializedName("itunesid") val itunesid: Int?,
    @SerializedName("musicbrainzid") val musicbrainzid: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("permalink") val permalink: String?,
    @SerializedName("type") val type: String?
)
