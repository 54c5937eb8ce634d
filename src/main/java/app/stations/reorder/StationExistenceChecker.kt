/*
 * Checks whether a station is already stored, first turning link input into a station id through
 * the account API and then matching that id against station names.
 */
package app.stations.reorder

import android.support.v4.media.session.b_2
import api.ApiClient
import common.contentType
import model.ContentType
import repository.AppStateStore
import result.ApiResult
import result.Success

class StationExistenceChecker(
    private val stateStore: AppStateStore,
    private val accountSource: ApiClient,
) {

    suspend fun containsStation(name: String): Boolean {
        val resolved: ApiResult = when (name.contentType()) {
            ContentType.Link -> b_2.A(accountSource.resolve(name)) { it.stationId }
            else -> Success(name)
        }
        // When getOrNull gives null, for example after a failed link lookup, the check ends with
        // false.
        val id = resolved.getOrNull() as String? ?: return false
        return stateStore.stations.value.any { it.name == id }
    }
}
