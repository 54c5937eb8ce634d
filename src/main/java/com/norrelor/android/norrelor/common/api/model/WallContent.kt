/*
 * Content subtype from Gson that carries a required target and an optional picture.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

class WallContent(
        type: String,
        @SerializedName("target")
        val target: String,
        @SerializedName("picture")
        val picture: String?
) : Content(type)
