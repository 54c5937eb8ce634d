/*
 * A Content subtype describing one radio entry, which Gson builds from the keys named in each
 * SerializedName, while type is forwarded to Content. Logo, baseline, web, description and the Tag
 * list are nullable; permalink and name are not.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

class RadioContent(
        type: String,
        @SerializedName("permalink") val permalink: String,
        @SerializedName("name") val name: String,
        @SerializedName("logo") val logo: String?,
        @SerializedName("baseline") val baseline: String?,
        @SerializedName("web") val web: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("tags") val tags: List<Tag>?
) : Content(type)
