package app.flow.transform

import app.playback.StoreSuspendAction
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import logging.AppLog

class StateObserver(private val store: StateHolder) {
    // Logs every non-null selection, then runs the player action; a newer selection cancels the running one
    suspend fun observe() {
        // The player is read from the store for every selection, so a replaced player is the one
        // that gets flushed.
        store.chapterRepository.observeSelection().filterNotNull().collectLatest {
            AppLog.log("$it")
            store.playerShared.withPlayerContext(StoreSuspendAction.FlushTokens, player = store.playerShared.player)
        }
    }
}
