/*
 * Serializable Gson wrapper for a list of playlists under items, which may be null.
 */
package com.norrelor.android.norrelor.common.service.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PlaylistsResponse(@SerializedName("items") val items: List<SpotifyPlaylist>?) : Serializable
