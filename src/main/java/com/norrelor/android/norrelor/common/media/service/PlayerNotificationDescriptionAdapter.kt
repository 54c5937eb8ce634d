package com.norrelor.android.norrelor.common.media.service

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

/**
 * PlayerNotificationDescriptionAdapter handles the content of the media for the [PlayerNotificationManager].
 *
 * @param context to provide [MediaControllerCompat].
 * @param mediaSession to provide the [MediaControllerCompat.sessionToken] when setting up the
 * creation for this [MediaControllerCompat] object so it can access the metadata of the media
 * session.
 */
class PlayerNotificationDescriptionAdapter(
    context: Context,
    mediaSession: MediaSessionCompat
) : PlayerNotificationManager.MediaDescriptionAdapter {

    /**
     * Title, text and icon are all read from the session's current metadata at call time.
     */
    private val mediaController = MediaControllerCompat(context, mediaSession.sessionToken)
    /**
     * The cached bitmap is shown only if it was stored for the same icon URI.
     */
    var currentIconUri: Uri? = null
    var currentBitmap: Bitmap? = null

    /**
     * Creates the content intent for the player notification.
     */
    override fun createCurrentContentIntent(player: Player): PendingIntent? = mediaController.sessionActivity

    override fun getCurrentContentText(player: Player) = "${mediaController.metadata.description.subtitle}"

    override fun getCurrentContentTitle(player: Player) = "${mediaController.metadata.description.title}"

    /**
     * The callback is never invoked here, so returning null leaves the notification without a
     * large icon until both cached fields match the metadata's icon URI.
     */
    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        val iconUri = mediaController.metadata.description.iconUri
        return if (currentIconUri != iconUri || currentBitmap == null) {
            null
        } else {
            currentBitmap
        }
    }
}
