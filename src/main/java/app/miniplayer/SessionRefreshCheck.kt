package app.miniplayer

import sessionstate.SessionKeys

suspend fun checkSessionRefresh(vm: MainViewModel) {
    vm.apply {
        // Check if we have a pending session refresh
        if (SessionKeys.refreshPending) {
            // Cleared before the age check, so a stale pending refresh is consumed without
            // resuming playback.
            SessionKeys.refreshPending = false

            // Check if refresh was recent (within 10 minutes)
            val now = System.currentTimeMillis()
            if (SessionKeys.lastRefreshMillis > 0 &&
                now - SessionKeys.lastRefreshMillis < 600_000 // 10 minutes
            ) {
                adGate.resumePlayback()
            }
        }
    }
}
