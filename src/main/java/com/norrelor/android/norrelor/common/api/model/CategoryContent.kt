/*
 * Gson-mapped content entry with a permalink, a name and an optional logo; type goes to Content
 * unchanged.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

class CategoryContent(
    type: String,
    @SerializedName("permalink") val permalink: String,
    @SerializedName("name") val name: String,
    @SerializedName("logo") val logo: String?
) : com.norrelor.android.norrelor.common.api.model.Content(type)
