package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class AccessToken(
    @SerializedName("expires") val expires: String? = null,
    @SerializedName("key") val key: String?
)
