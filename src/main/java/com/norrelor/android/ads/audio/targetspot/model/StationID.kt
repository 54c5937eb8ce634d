/*
 * Two optional string-to-string maps, one read from the JSON key "radio" and one from "podcast".
 */
package com.norrelor.android.ads.audio.targetspot.model

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class StationID (
	@SerializedName("radio")
	var radio: HashMap<String,String>?,
	@SerializedName("podcast")
	var podcast:  HashMap<String,String>?
)
