/*
 * Gson model of a track artist: a non-null name and an optional external_urls object.
 */
package com.norrelor.android.norrelor.common.service.model

import com.google.gson.annotations.SerializedName

data class Artist(@SerializedName("name") val name: String,
                  @SerializedName("external_urls") val external_url: ExternalUrl?
)
