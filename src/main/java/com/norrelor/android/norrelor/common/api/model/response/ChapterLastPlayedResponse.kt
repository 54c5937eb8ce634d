/*
 * Gson response giving one chapter's saved playback position and finished flag.
 */
package com.norrelor.android.norrelor.common.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The chapter_permalink key is read into the property id, which stays null when absent.
 */
data class ChapterLastPlayedResponse(
        @Expose
        @SerializedName("chapter_permalink")
        val id: String?,
        @Expose
        @SerializedName("seconds")
        val seconds: Int,
        @Expose
        @SerializedName("finished")
        val finished: Boolean)
