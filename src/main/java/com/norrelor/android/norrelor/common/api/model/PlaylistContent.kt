/*
 * Gson model of playlist-type content that carries its streams array.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

class PlaylistContent(type: String, @SerializedName("streams") val streams: Array<StreamContent>) : Content(type)
