/*
 * Collects the host's session through FlowMapper and passes each value to a new
 * PlayerStateCollector. collectLatest cancels a running collect when a newer value arrives.
 */
package app.playback6

import appstate.AppStateStore
import app.login.FlowMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class PlaybackObserver(private val host: PlaybackHost) {

    suspend fun observe(scope: CoroutineScope) {
        val appStateStore = host.appState as AppStateStore
        val session = appStateStore.state.session
        FlowMapper(session, 8).collectLatest(PlayerStateCollector(host)::collect)
    }
}
