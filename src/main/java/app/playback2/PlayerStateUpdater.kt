/*
 * Reads the player's available commands once and passes that same value to every listener in
 * listenerMap through onAvailableCommandsChanged.
 */
package app.playback2

import kotlinx.coroutines.CoroutineScope

class PlayerStateUpdater(val viewModel: PrerollAwarePlayer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val availableCommands = viewModel.exoPlayerProvider.availableCommands
        for (listener in viewModel.listenerMap.values) {
            listener.onAvailableCommandsChanged(availableCommands)
        }
    }
}
