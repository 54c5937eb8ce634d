/*
 * Gson-mapped live response that holds a nullable BodyLive body and an untyped message list.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class LiveProgramData(
    @SerializedName("body") val body: BodyLive?,
    @SerializedName("message") val message: List<Any>?
)
