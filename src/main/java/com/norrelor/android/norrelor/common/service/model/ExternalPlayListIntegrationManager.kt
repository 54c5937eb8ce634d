/*
 * Contract for working with playlists on an external service. connect and restoreSession take an
 * Activity. fetchPlaylists, findTrack and addToPlaylist return RxJava Single or Completable
 * results.
 */
package com.norrelor.android.norrelor.common.service.model

import android.app.Activity

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import kotlin.Unit

interface ExternalPlayListIntegrationManager {
    /**
     * Nullable callback that receives the connection state as a Boolean.
     */
    var connectionListener: ((Boolean) -> Unit)?
    val isIntegrationEnabled: Boolean
    val discoveredPlayLists: List<DiscoveredPlaylist>
    fun connect(activity: Activity)
    fun disconnect(activity: Activity)
    fun isConnected(): Boolean
    fun restoreSession(activity: Activity)
    fun fetchPlaylists(): Single<List<DiscoveredPlaylist>>
    fun findTrack(artist: String, trackName: String): Single<List<TrackObject>>
    fun addToPlaylist(track: TrackObject, playlist: DiscoveredPlaylist): Completable
}
