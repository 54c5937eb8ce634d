/*
 * Gson-mapped device record with a nullable permalink and a nullable serial string.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("permalink") val permalink: String?,
    @SerializedName("serial") val serial: String?
)
