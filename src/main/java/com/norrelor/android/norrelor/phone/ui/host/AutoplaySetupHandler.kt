package com.norrelor.android.norrelor.phone.ui.host

import com.norrelor.android.norrelor.phone.ui.host.vm.AutoplaySetup

/**
 * Starts playback for each [AutoplaySetup] the host receives.
 */
internal class AutoplaySetupHandler(private val activity: NewMainActivity) {
    /**
     * Asks [NewMainActivity.startPlayRadio] to play the setup's playable, passing its autoplay flag.
     */
    suspend fun handle(setup: AutoplaySetup) {
        // The flow already guarantees it's non-null, so !! is safe here.
        activity.startPlayRadio(setup.playable!!, setup.autoplay)
    }
}
