/*
 * Gson model that holds only an optional website string.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class Social(
    @SerializedName("website") val website: String?
)
