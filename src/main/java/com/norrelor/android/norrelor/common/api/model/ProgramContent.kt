/*
 * A Content subtype whose type string goes to the Content constructor. Gson fills the nullable
 * track, permalink and show from matching keys, and @Expose keeps them when Gson excludes
 * unannotated fields.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProgramContent(
        type: String,
        @SerializedName("track") @Expose val track: Track?,
        @SerializedName("permalink") @Expose val permalink: String?,
        @SerializedName("show") @Expose val show: Show?
        ) : Content(type)
