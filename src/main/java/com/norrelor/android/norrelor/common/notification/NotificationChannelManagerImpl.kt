/*
 * Registers the app's two notification channels with the system through NotificationManagerCompat.
 * createChannels builds a high-importance media playback channel with lights and vibration off,
 * and a default-importance podcast download channel. Each takes its name from string resources
 * through the injected Context, then goes to createNotificationChannel. The channel IDs come from
 * the interface's constants, so code that posts notifications must use those same IDs.
 */
package com.norrelor.android.norrelor.common.notification

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.norrelor.android.norrelor.R

internal class NotificationChannelManagerImpl(
    private val appContext: Context,
    private val notificationManager: NotificationManagerCompat
) : NotificationChannelManager {

    /**
     * Android keeps one channel per ID, so calling this again updates the existing channels' names
     * and descriptions rather than adding new channels.
     */
    override fun createChannels() {
        listOf(
            buildMediaPlaybackChannel(appContext),
            buildPodcastDownloadChannel(appContext)
        ).forEach(notificationManager::createNotificationChannel)
    }

    private fun buildMediaPlaybackChannel(appContext: Context): NotificationChannelCompat =
        NotificationChannelCompat.Builder(
            NotificationChannelManager.MEDIA_PLAYBACK_NOTIFICATION_CHANNEL_ID,
            NotificationManagerCompat.IMPORTANCE_HIGH
        )
            .setName(appContext.getString(R.string.notificationChannel_mediaPlayback_name))
            .setDescription(appContext.getString(R.string.notificationChannel_mediaPlayback_description))
            .setLightsEnabled(false)
            .setVibrationEnabled(false)
            .build()

    private fun buildPodcastDownloadChannel(appContext: Context): NotificationChannelCompat =
        NotificationChannelCompat.Builder(
            NotificationChannelManager.PODCAST_DOWNLOAD_NOTIFICATION_CHANNEL_ID,
            NotificationManagerCompat.IMPORTANCE_DEFAULT
        )
            .setName(appContext.getString(R.string.notificationChannel_podcastDownload_name))
            .build()

}
