/*
 * Wraps the owner's account sync as a suspend callable and discards its result.
 */
package app.stations.reorder

class StationSyncCoroutine(private val owner: StationsManager) {
    suspend operator fun invoke() {
        owner.accountStationSync.syncStations()
    }
}
