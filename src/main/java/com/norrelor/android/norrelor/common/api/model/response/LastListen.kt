/*
 * Gson model with a nullable body and a message list of arbitrary JSON values.
 */
package com.norrelor.android.norrelor.common.api.model.response

import com.google.gson.annotations.SerializedName

data class LastListen(
        @SerializedName("body") val body: Bd?,
        @SerializedName("message") val message: List<Any?>?)
