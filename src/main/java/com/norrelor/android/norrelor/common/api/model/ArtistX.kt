package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class ArtistX(@SerializedName("name") val name: String?)
