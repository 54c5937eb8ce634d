/*
 * Reorders a copy of the stored stations and sends the whole new order to the server, letting the
 * lambda given with the server's result update the stored list.
 */
package app.stations.reorder

import android.support.v4.media.session.b_2
import dto.StationUiItem
import repository.AppStateStore
import repository.AuthServiceProxy

class StationReorderer(
    private val stateStore: AppStateStore,
    private val remoteSource: AuthServiceProxy,
) {

    /**
     * Moves the station to the target index and sends the new order to the server.
     */
    suspend fun moveStation(name: String, to: Int) {
        val current = stateStore.stations.value
        // An unknown name gives -1, which fails the indices check, so the method returns with no
        // change and no network call.
        val index = current.indexOfFirst { it.name == name }.takeIf { it in current.indices } ?: return
        val mutable = stateStore.stations.value.toMutableList()
        // The remove happens before the insert: moving index 0 to 2 in [A,B,C,D] gives [B,C,A,D].
        // `to` must lie within the shortened list's size.
        mutable.add(to, mutable.removeAt(index))
        val result = remoteSource.update(
            mutable.map { StationUiItem(it.name) },
        )
        // The local copy is never written to the store.
        b_2.C(result) { stations -> stateStore.mutableStations.value = stations }
    }
}
