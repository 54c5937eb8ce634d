/*
 * Plain Gson class for a playlist's name, id and owner, so equality is by reference, not by field
 * values.
 */
package com.norrelor.android.norrelor.common.service.model

import com.google.gson.annotations.SerializedName

class SpotifyPlaylist(@SerializedName("name") val name: String,
                      @SerializedName("id") val id: String,
                      @SerializedName("owner") val owner: PlayListOwner)
