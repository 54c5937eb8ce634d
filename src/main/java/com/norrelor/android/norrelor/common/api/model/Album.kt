package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class Album(
    @SerializedName("artist") val artist: ArtistX?,
    @SerializedName("cover") val cover: String?
)
