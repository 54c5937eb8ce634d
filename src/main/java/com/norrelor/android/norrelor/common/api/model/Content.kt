package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * One item of a response body; ContentJsonDeserializer picks the subclass from type.
 */
abstract class Content(@SerializedName("type") val type: String)
