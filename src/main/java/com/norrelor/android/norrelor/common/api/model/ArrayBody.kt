package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * Body variant with a list of Content items (JSON type "list").
 */
class ArrayBody(
    type: String,
    @SerializedName("content") val content: List<Content>
) : Body(type)
