package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * Body of an ElementResponse; BodyJsonDeserializer picks the variant from type.
 */
sealed class Body(@SerializedName("type") val type: String)
