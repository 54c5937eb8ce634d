/*
 * Response wrapper that stores its constructor arguments in Gson-annotated properties for
 * messages, a Path list and the body; only body is non-nullable.
 */
package com.norrelor.android.norrelor.common.api.model

class ElementResponse(message: List<Any>?, path: List<Path>?, body: Body) {
    @com.google.gson.annotations.SerializedName("message")
    val message: List<Any>? = message

    @com.google.gson.annotations.SerializedName("path")
    val path: List<Path>? = path

    @com.google.gson.annotations.SerializedName("body")
    val body: Body = body

}
