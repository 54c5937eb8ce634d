/*
 * Decides whether a pending autoplay setup still applies. It returns the setup unchanged only when
 * no content is current and a media controller exists; otherwise it returns null.
 */
package com.norrelor.android.norrelor.phone.ui.host

import android.support.v4.media.session.MediaControllerCompat
import com.norrelor.android.norrelor.phone.ui.host.vm.AutoplaySetup

class AutoplaySetupResolver(private val activity: NewMainActivity) {
    suspend fun resolve(
        setup: AutoplaySetup,
        controller: MediaControllerCompat?
    ): AutoplaySetup? {
        val isNewContent = activity.metadataManager.currentContent.value != null
        if (isNewContent) {
            // Marks continuity for the loaded item before declining the setup. A null id skips
            // this step but the method still returns null.
            activity.metadataManager.currentContent.value?.id?.let { id ->
                activity.viewModel.updateContinuity(id, true)
            }
            return null // Content is already loaded, no autoplay
        } else if (controller == null) {
            return null // No media controller yet
        }
        return setup
    }
}
