/*
 * Syncs the station list with the account only when the session holds an access token; otherwise
 * it returns b_2.o applied to AccountRequired without calling the remote source.
 */
package app.stations.reorder

import android.support.v4.media.session.b_2
import auth.AccessToken
import errors.AccountRequired
import repository.AppStateStore
import repository.AuthServiceProxy
import result.ApiResult
import session.SessionManager

class AccountStationSync(
    private val session: SessionManager,
    private val remoteSource: AuthServiceProxy,
    private val stateStore: AppStateStore,
) {

    suspend fun syncStations(): ApiResult {
        val state = session.auth.state.value
        // A null state and a token of any other type both take this branch.
        if (state?.token !is AccessToken) {
            return b_2.o(AccountRequired())
        }
        // The lambda given with the sync result writes the stations into the store's mutable list.
        return b_2.A(remoteSource.sync()) { stations -> stateStore.mutableStations.value = stations }
    }
}
