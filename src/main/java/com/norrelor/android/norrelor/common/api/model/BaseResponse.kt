package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * v2 API envelope: the payload under data, or the errors the server found.
 */
open class BaseResponse<T> {
    @SerializedName("data")
    val data: T? = null

    @SerializedName("errors")
    val errors: List<Error> = emptyList()

    val isError: Boolean
        get() = errors.isNotEmpty()

    data class Error(
        @SerializedName("field") val field: String?,
        @SerializedName("fieldMessage") val fieldMessage: String?,
        @SerializedName("message") val message: String?
    )
}
