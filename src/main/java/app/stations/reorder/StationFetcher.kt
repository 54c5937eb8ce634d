/*
 * Fetches station data from the remote source and keeps the store's mutable station list in step
 * with the response, deriving the id the same way as the existence check.
 */
package app.stations.reorder

import android.support.v4.media.session.b_2
import api.ApiClient
import common.contentType
import dto.StationUiItem
import model.ContentType
import model.StationItem
import repository.AppStateStore
import repository.AuthServiceProxy
import result.ApiResult
import result.Success

class StationFetcher(
    private val remoteSource: AuthServiceProxy,
    private val stateStore: AppStateStore,
    private val accountSource: ApiClient,
) {

    /**
     * Resolves links to a station id first, then fetches the station and stores the returned list.
     */
    suspend fun fetchStation(name: String): Any? {
        val resolved: ApiResult = when (name.contentType()) {
            ContentType.Link -> b_2.A(accountSource.resolve(name)) { it.stationId }
            else -> Success(name)
        }
        // The fetch runs inside the lambda passed to b_2.k, which receives the resolved id.
        return b_2.k(resolved) { id: String ->
            val result = b_2.A(remoteSource.fetch(StationUiItem(id))) { it.stations }
            // The store is overwritten only when the result yields a non-null list, so a failed
            // fetch leaves the previous stations in place.
            @Suppress("UNCHECKED_CAST")
            val stations = result.getOrNull() as List<StationItem>?
            if (stations != null) {
                stateStore.mutableStations.value = stations
            }
            // The fetch result is returned whether or not the store changed.
            result
        }
    }
}
