package com.norrelor.android.norrelor.common.api.model.response

import com.google.gson.annotations.SerializedName

data class Bd(@SerializedName("content") val content: Cont?)
