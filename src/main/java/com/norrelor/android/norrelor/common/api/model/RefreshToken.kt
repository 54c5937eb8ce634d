/*
 * Holds a refresh key and its expiry, kept as an unparsed string; Gson leaves either null when
 * absent.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

data class RefreshToken(
		@SerializedName("expires")
	val	expires: String?=null,
		@SerializedName("key")
	val	key: String?
)
