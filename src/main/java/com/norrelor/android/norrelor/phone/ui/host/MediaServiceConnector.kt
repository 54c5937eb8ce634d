/*
 * Creates and connects a fresh media browser client for every service instance that is emitted,
 * then mirrors its connection state into the activity. On Connected it builds a controller and
 * hands it to the small player view model, the other manager field and the _mediaController flow.
 * Any other state clears all three.
 */
package com.norrelor.android.norrelor.phone.ui.host

import com.norrelor.android.norrelor.common.media.client.MediaBrowserClient
import kotlinx.coroutines.flow.collectLatest

class MediaServiceConnector(private val activity: NewMainActivity) {
    suspend fun run() {
        // collectLatest cancels the inner connection-state collection when a new instance arrives,
        // so only the newest client feeds the controller consumers.
        activity.mediaServiceInstanceProvider.serviceInstance.collectLatest {
            activity.mediaBrowserClient = MediaBrowserClient(activity)
            activity.mediaBrowserClient.connect()

            activity.mediaBrowserClient.connectionState.collect { state ->
                if (state == MediaBrowserClient.ConnectionState.Connected) {
                    val controller = activity.mediaBrowserClient.buildMediaController(activity)
                    activity.smallPlayerViewModel.setMediaController(controller)
                    activity.huaweiWatchManager.setMediaController(controller)
                    activity._mediaController.value = controller
                } else {
                    activity.smallPlayerViewModel.setMediaController(null)
                    activity.huaweiWatchManager.setMediaController(null)
                    activity._mediaController.value = null
                }
            }
        }
    }
}
