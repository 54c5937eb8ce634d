/*
 * Gson model of one podcast content item, where description and web may be null while permalink,
 * name and logo are declared non-null.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

class PodcastContent(type: String, @SerializedName("permalink") val permalink: String,
                     @SerializedName("name") val name: String, @SerializedName("description") val description: String?,
                     @SerializedName("web") val web: String?, @SerializedName("logo") val logo: String) : Content(type)
