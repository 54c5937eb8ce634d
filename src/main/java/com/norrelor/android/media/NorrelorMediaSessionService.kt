/*
 * Runs a plain media session as an Android service; the session comes from Koin in onCreate and is
 * returned to every controller. A player listener broadcasts a widget-update intent whenever
 * playing starts or stops, and the same broadcast is sent on shutdown and destroy. In LIBRARY mode
 * each start command promotes the service to the foreground with a minimal ongoing notification. A
 * stop action or task removal goes through shutdown, which stops and releases the player and
 * session and then stops the service.
 */
package com.norrelor.android.media

import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.media3.common.Player
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import config.AppConfig
import config.PlaybackMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NorrelorMediaSessionService : MediaSessionService(), CoroutineScope {
    private val job =
        Job()
    private val serviceContext = job + Dispatchers.Main

    override val coroutineContext: CoroutineContext
        get() = serviceContext

    private val settings: AppConfig by inject()
    private val localSettings: AppDebugActions by inject()

    private lateinit var mediaSession: MediaSession

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession = mediaSession

    /**
     * The broadcast is limited to this app's own package through setPackage, and any exception
     * from sending is swallowed so the calling callback continues.
     */
    fun updateWidget() {
        try {
            val intent = Intent("com.norrelor.widget.UPDATE")
            intent.setPackage(packageName)
            sendBroadcast(intent)
        } catch (e: Exception) {
        }
    }

    override fun onCreate() {
        super.onCreate()

        mediaSession = get { parametersOf(this) }
        mediaSession.player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                updateWidget()
            }
        })
        Timber.i("MediaSessionService created")
    }

    override fun onDestroy() {
        // Uses GlobalScope because job is cancelled below, which would cancel a coroutine launched
        // on this service's own scope.
        GlobalScope.launch { localSettings.persist() }
        updateWidget()
        mediaSession.release()
        job.cancel()
        Timber.i("MediaSessionService destroyed")
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // Checked before super.onStartCommand, so a stop request never reaches the base class, and
        // START_NOT_STICKY keeps the system from recreating the service.
        if (intent?.action == "com.norrelor.android.mediabrowser.ACTION_STOP_SERVICE") {
            shutdown("intent=${intent?.action}")
            return START_NOT_STICKY
        }

        super.onStartCommand(intent, flags, startId)

        val playbackMode = settings.playbackMode

        when (playbackMode) {
            PlaybackMode.LIBRARY -> {
                val notification =
                    NotificationCompat.Builder(this, "com.norrelor.android.norrelor.MEDIA_PLAYBACK")
                        .setContentTitle("Norrelor")
                        .setSmallIcon(R.drawable.ic_notification_mono)
                        .setOngoing(true)
                        .build()
                // Below API 29 the type argument is 0, since the media playback service type
                // constant exists only from API 29.
                val type = if (Build.VERSION.SDK_INT < 29) 0 else ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type)
            }

            else -> {}
        }
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        shutdown("onTaskRemoved")

        super.onTaskRemoved(rootIntent)
    }

    /**
     * Each teardown step is wrapped in runCatching, so a failing step, such as releasing an
     * already released player, does not skip the widget update and stopSelf.
     */
    fun shutdown(reason: String) {
        Timber.e("Shutting down MediaSessionService ($reason)")
        runCatching { mediaSession.player.stop() }
        runCatching { mediaSession.player.release() }
        runCatching { mediaSession.release() }
        runCatching { ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE) }
        updateWidget()
        stopSelf()
    }

    companion object {
        const val NOTIFICATION_ID = 0xB339
    }

}
