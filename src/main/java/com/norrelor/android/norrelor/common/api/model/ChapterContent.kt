/*
 * Gson-mapped chapter entry that adds a permalink, a name, an Int duration and optional summary,
 * publish string, podcast permalink, logo and Tag list to the type it passes to Content.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

class ChapterContent(
    type: String,
    @SerializedName("permalink") val permalink: String,
    @SerializedName("name") val name: String,
    @SerializedName("summary") val summary: String?,
    @SerializedName("published") val published: String?,
    @SerializedName("duration") val duration: Int,
    @SerializedName("podcastPermalink") val podcastPermalink: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("tags") val tags: List<Tag>?
) : Content(type)
