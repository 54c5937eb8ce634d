/*
 * Body variant that wraps a single Content object under its type.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

class SingleBody(
    type: String,
    @SerializedName("content") val content: Content
) : Body(type)
