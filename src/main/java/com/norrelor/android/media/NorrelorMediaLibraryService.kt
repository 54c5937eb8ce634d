/*
 * Hosts the media library session as an Android service: on creation it builds the session through
 * Koin and installs the notification provider. Depending on the configured playback mode, it then
 * restores or resumes the radio player or prepares the library. Player, navigator and state-store
 * work runs on a main-thread coroutine scope tied to coroutineJob, which is cancelled in onDestroy
 * after the session is released. Start commands can request a specific item, resume on a media
 * button or stop the service, and removing the task also releases the session and stops it. The
 * lateinit session must be set in onCreate before any other callback reads it.
 */
package com.norrelor.android.media

import android.app.PendingIntent
import android.content.Intent
import android.os.SystemClock
import androidx.core.app.ServiceCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import config.AppConfig
import config.PlaybackMode
import app.home.HuaweiWatchManager
import app.home.HuaweiWatchState
import notification.PlaybackErrorHandler
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import session.SessionPhase
import session.SessionPhaseTracker
import timber.log.Timber
import app.sunset.CommonUtils
import watch.WatchManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@androidx.annotation.OptIn(UnstableApi::class)
class NorrelorMediaLibraryService : MediaLibraryService(), CoroutineScope {
    /**
     * Parent job of every coroutine launched through this scope; cancelling it in onDestroy stops
     * in-flight player and store work.
     */
    private val coroutineJob = Job()
    private val serviceContext = coroutineJob + Dispatchers.Main

    private val debugActions: AppDebugActions by inject()
    private val localSettings: LocalAppSettings by inject()
    private val durationCalculator: StreamDurationCalculator by inject()
    private val completionProbe: StreamCompletionProbe by inject()
    private val mediaNavigator: MediaNavigator by inject()
    private val radioPlayerInstance: RadioPlayer by inject()
    private val backoffStrategy: ExponentialBackoff by inject()
    private val playbackStateStore: PlaybackStateStore by inject()
    /**
     * Resolved lazily with getOrNull, so it stays null when no WatchManager is registered in Koin,
     * and the watch steps in onCreate and onDestroy are then skipped.
     */
    private val huaweiWatchManager: WatchManager? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().getOrNull<WatchManager>()
    }
    private val settings: AppConfig by inject()
    /**
     * Built with this service as its construction parameter; it is only used in the CONNECT
     * branch, to preload.
     */
    private val libraryFactory: MediaLibraryFactory by inject { parametersOf(this) }

    override val coroutineContext: CoroutineContext
        get() = serviceContext

    private lateinit var mediaLibrarySession: MediaLibrarySession

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? {
        val session = mediaLibrarySession
        // reads a private flag of the session; a session that reports true is not handed out
        val hasAutoCompanion =
            try {
                val method = MediaSession::class.java.getDeclaredMethod("d")
                method.isAccessible = true
                method.invoke(session) as Boolean
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        return if (hasAutoCompanion) null else session
    }

    override fun onCreate() {
        super.onCreate()

        // Created through Koin with this service as parameter; this must happen before anything
        // below reads mediaLibrarySession.
        mediaLibrarySession = get { parametersOf(this) }

        setMediaNotificationProvider(PlaybackErrorHandler(this))
        when (settings.playbackMode) {
            PlaybackMode.CONNECT -> handleConnectBranch()

            PlaybackMode.LIBRARY -> {
                // In LIBRARY mode the app's launcher intent, when the package has one, becomes the
                // session activity that controllers open.
                val intent = packageManager.getLaunchIntentForPackage(packageName)
                if (intent != null) {
                    val pendingIntent =
                        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                    if (pendingIntent != null) {
                        mediaLibrarySession.setSessionActivity(pendingIntent)
                    }
                }
                if (settings.autoResume) {
                    launch { radioPlayerInstance.resume() }
                }
            }

            else -> {}
        }

        // Starts for every playback mode, including the modes that fall into the empty else
        // branch.
        launch { playbackStateStore.observe(mediaLibrarySession) }

        // initialize the Huawei watch manager
        val watchManager = huaweiWatchManager
        if (watchManager != null) {
            val manager = watchManager as HuaweiWatchManager
            Timber.tag("HuaweiWatchManager").i("initialize")
            manager.initialize()
        }
    }

    override fun onDestroy() {
        // Uses GlobalScope because coroutineJob is cancelled a few lines below, which would also
        // cancel a save launched on this service's own scope.
        GlobalScope.launch { playbackStateStore.save() }
        mediaLibrarySession.release()
        coroutineJob.cancel()
        val watchManager = huaweiWatchManager
        if (watchManager != null) {
            (watchManager as HuaweiWatchManager).state.value = HuaweiWatchState(0)
        }
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        Timber.i("onStartCommand called")
        try {
            // Exceptions from the base class are printed and swallowed, so the extra and action
            // handling below still runs.
            super.onStartCommand(intent, flags, startId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An item id in this extra is handed to mediaNavigator.play on the main-thread scope.
        intent?.getStringExtra("com.norrelor.android.mediabrowser.EXTRA_CONTENT_TO_PLAY")?.let { id ->
            launch { mediaNavigator.play(id) }
        }
        if (intent?.action == Intent.ACTION_MEDIA_BUTTON &&
            settings.autoResume
        ) {
            launch { radioPlayerInstance.resume() }
        }
        if (intent?.action == "com.norrelor.android.mediabrowser.ACTION_STOP_SERVICE") {
            // runCatching ignores a failure here, for example when the service is not in the
            // foreground, so release and stopSelf still run.
            runCatching { ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE) }
            mediaLibrarySession.release()
            stopSelf()
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which the null-safe checks above allow.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        mediaLibrarySession.release()
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    private fun handleConnectBranch() {
        val state = SessionPhaseTracker.currentPhase(
            this,
            settings.phaseConfig,
            null,
        )
        // Restores the player only if the phase is not Shutdown, a session is active and it
        // started less than 12 hours ago (12*60*60*1000 = 43,200,000 ms of elapsedRealtime); -1
        // means no recorded start. Otherwise the start activity is set, sunset is launched and the
        // library is preloaded.
        if (state != SessionPhase.Shutdown &&
            SessionPhaseTracker.hasActiveSession &&
            SessionPhaseTracker.sessionStartMillis != -1L &&
            SystemClock.elapsedRealtime() - SessionPhaseTracker.sessionStartMillis < 12 * 60 * 60 * 1000L
        ) {
            launch { radioPlayerInstance.restore() }
        } else {
            mediaLibrarySession.setSessionActivity(
                CommonUtils.createStartActivityPendingIntent(this),
            )
            CommonUtils.launchSunset(
                this,
                settings,
                mediaLibrarySession,
            )
            launch { libraryFactory.preload() }
        }
    }

}
