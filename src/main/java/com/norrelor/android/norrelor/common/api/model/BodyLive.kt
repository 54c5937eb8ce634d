package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class BodyLive(@SerializedName("content") val content: ContentLive?)
