/*
 * One creative with an optional id and an optional linear part, read from "Id" and "Linear".
 */
package com.norrelor.android.ads.audio.targetspot.model

import com.google.gson.annotations.SerializedName

data class TargetspotCreative(
    @SerializedName("Id")
    val id: String?,
    @SerializedName("Linear")
    val linear: TargetspotLinear?
)
