/*
 * Gson-mapped path entry with type, permalink and name strings plus integer childCount and
 * productCount; ElementResponse holds a list of these.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

class Path(
    @SerializedName("type") val type: String,
    @SerializedName("permalink") val permalink: String,
    @SerializedName("name") val name: String,
    @SerializedName("childCount") val childCount: Int,
    @SerializedName("productCount") val productCount: Int
)
