/*
 * Gson request body carrying a chapter's playback position in seconds and whether it was finished.
 */
package com.norrelor.android.norrelor.common.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChapterLastPlayedRequest(
        @Expose
        @SerializedName("seconds")
        val seconds: Int,
        @Expose
        @SerializedName("finished")
        val finished: Boolean)
