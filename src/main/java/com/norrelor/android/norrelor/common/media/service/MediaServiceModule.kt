/*
 * Declares the Koin definitions for the playback service scope and the private factory functions
 * that build the platform and ExoPlayer objects they return. Every definition sits in the scope
 * named after NorrelorService and is scoped, so each scope instance holds one player, one media
 * session, one HTTP data source factory and one notification manager. Each get() resolves a
 * constructor argument by type, so later definitions share those same instances. The notification
 * manager is linked to the media session through its token.
 */
package com.norrelor.android.norrelor.common.media.service

import android.app.PendingIntent
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.media.NorrelorService
import com.norrelor.android.norrelor.common.notification.NOW_PLAYING_NOTIFICATION_ID
import com.norrelor.android.norrelor.common.notification.NotificationChannelManager
import com.norrelor.android.norrelor.common.player.NorrelorPlaybackPrepare
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Dependency injection module for norrelor service scope, which handles all logic associated
 * with media playback
 */
val mediaServiceModule = module {

    // Scoped definitions are created once per open scope of this qualifier and are dropped when
    // that scope closes.
    scope(named<NorrelorService>()) {
        // Player
        scoped { providePlayer(get()) }

        scoped { provideMediaSession(get()) }
        scoped { provideDataSourceFactory() }
        // Bound to the interface type so the get() in providePlayerNotificationManager, which asks
        // for a MediaDescriptionAdapter, resolves to this adapter.
        scoped<PlayerNotificationManager.MediaDescriptionAdapter> { PlayerNotificationDescriptionAdapter(get(), get()) }
        scoped { PlayerNotificationListener() }
        scoped { providePlayerNotificationManager(get(), get(), get(), get()) }
        scoped { MediaSourceProvider(get(), get(), get(), get(), get()) }
        scoped { NorrelorPlaybackPrepare(get(), get(), get(), get(), get(), get()) }

        // Media session connector
        scoped { MediaSessionManager(get(), get(), get(), get(), get(), get(), get(), get()) }
    }

}

/**
 * The module passes only the context, so the renderers factory always falls back to a
 * DefaultRenderersFactory built from that context.
 */
private fun providePlayer(context: Context, renderersFactory: RenderersFactory = DefaultRenderersFactory(context)): ExoPlayer {
    return ExoPlayer.Builder(context, renderersFactory).build().apply {
        // usage: media (1), content type: music (2)
        setAudioAttributes(AudioAttributes.Builder().setUsage(1).setContentType(2).build(), true)
        // Holds both a wake lock and a Wi-Fi lock while playing, so network streaming can continue
        // with the screen off.
        setWakeMode(C.WAKE_MODE_NETWORK)
        // Pauses playback when the system reports audio becoming noisy, such as headphones being
        // unplugged.
        setHandleAudioBecomingNoisy(true)
    }
}

private fun provideMediaSession(context: Context): MediaSessionCompat {
    return MediaSessionCompat(context, "NorrelorService").apply {
        // Returns null when the package has no launcher activity, and the session then gets no
        // activity to open.
        val activityIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        setSessionActivity(
            if (activityIntent == null) null
            else PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE)
        )
    }
}

private fun provideDataSourceFactory(): DataSource.Factory {
    // Allows redirects between HTTP and HTTPS, which the default factory refuses.
    return DefaultHttpDataSource.Factory().apply { setAllowCrossProtocolRedirects(true) }
}

private fun providePlayerNotificationManager(
        context: Context,
        notificationListener: PlayerNotificationListener,
        descriptionAdapter: PlayerNotificationManager.MediaDescriptionAdapter,
        mediaSession: MediaSessionCompat): PlayerNotificationManager {
    return PlayerNotificationManager.Builder(context, NOW_PLAYING_NOTIFICATION_ID, NotificationChannelManager.MEDIA_PLAYBACK_NOTIFICATION_CHANNEL_ID)
            .setSmallIconResourceId(R.drawable.ic_icon_small_notif)
            .setNotificationListener(notificationListener)
            .setMediaDescriptionAdapter(descriptionAdapter)
            .build()
            .apply {
                setSmallIcon(R.drawable.ic_icon_small_notif)
                // Gives the notification the session token so its media controls are tied to this
                // session.
                setMediaSessionToken(mediaSession.sessionToken)
            }

}
