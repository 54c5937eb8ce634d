/*
 * Contract for registering the app's notification channels, holding the channel IDs shared by
 * media playback and podcast downloads.
 */
package com.norrelor.android.norrelor.common.notification

interface NotificationChannelManager {

    companion object {
        const val MEDIA_PLAYBACK_NOTIFICATION_CHANNEL_ID = "com.norrelor.android.norrelor.NOW_PLAYING"
        const val PODCAST_DOWNLOAD_NOTIFICATION_CHANNEL_ID =
            "com.norrelor.podcastDownloadNotificationChannel"
    }

    fun createChannels()

}
