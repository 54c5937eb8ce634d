/*
 * Three nullable strings parsed by Gson from the keys listen, permalink and type.
 */
package com.norrelor.android.norrelor.common.api.model.response

import com.google.gson.annotations.SerializedName

data class Cont(
        @SerializedName("listen") val listen: String?,
        @SerializedName("permalink") val permalink: String?,
        @SerializedName("type") val type: String?)
