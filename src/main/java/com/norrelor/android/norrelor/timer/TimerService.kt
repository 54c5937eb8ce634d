/*
 * Runs a countdown as a foreground service. Each start command either stops everything when the
 * cancel extra is present, or replaces any running countdown with one of the given duration and
 * then posts the foreground notification. That notification's cancel action sends this same
 * service a start command carrying the cancel extra. Children of the service scope sit under a
 * supervisor job, so one failing child does not cancel the others, and all of them are cancelled
 * in onDestroy.
 */
package com.norrelor.android.norrelor.timer

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.graphics.drawable.IconCompat
import app.notification.NotificationChannelType
import app.timer.TimerCountdown
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import si.a_2
import z1.N_2
import z1.O_2
import z1.q_2
import z1.s_2
import z1.t_2

class TimerService : Service(), CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
    /**
     * Only one countdown is kept at a time. A start command with a non-zero duration cancels the
     * old one before replacing it.
     */
    private var countDownTimer: TimerCountdown? = null

    private val notificationHelper: NotificationBuilderHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val koin = di.a_2.b ?: throw IllegalStateException("KoinApplication has not been started")
        (koin.a as li.a_2).b.a(null, null, NotificationBuilderHelper::class)
    }
    private val notificationManager by lazy { getSystemService(NotificationManager::class.java) }

    // Notification of the running timer with a cancel action
    fun createNotificationBuilder(): t_2 {
        val channelType = NotificationChannelType.MediaPlayback
        val builder = t_2(this, "com.norrelor.android.norrelor.MEDIA_PLAYBACK")
        val notification = builder.v
        notification.icon = 2131165534
        builder.o = "service"
        builder.i = 1
        builder.c(8, true)
        notification.sound = null
        notification.audioStreamType = -1
        notification.audioAttributes = s_2.a(s_2.e(s_2.c(s_2.b(), 4), 5))
        notification.defaults = -1
        notification.flags = notification.flags or 1
        val cancelTitle = getString(2131886402)
        val cancelIntent = Intent(this, TimerService::class.java)
        // Only the presence of this extra is checked in onStartCommand, so its value does not
        // matter.
        cancelIntent.putExtra("ACTION_CANCEL", true)
        // FLAG_IMMUTABLE keeps the intent and its extras from being altered when the action fires.
        val cancelPendingIntent = PendingIntent.getService(this, 1032, cancelIntent, PendingIntent.FLAG_IMMUTABLE)
        val actions = builder.b
        val cancelIcon = IconCompat.createWithResource(null, "", 2131165520)
        actions.add(q_2(cancelIcon, cancelTitle, cancelPendingIntent))
        return builder
    }

    override fun onBind(intent: Intent?): IBinder? = null
    override fun onDestroy() {
        // Cancels coroutines started in this scope but leaves the job itself active.
        coroutineContext.cancelChildren()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        a_2.a.a("onStartCommand action ${intent?.action}")
        // The stop path cancels the countdown, leaves the foreground state, removes the
        // notification and ends the service without asking for a restart.
        val stopAction = intent?.hasExtra("ACTION_CANCEL") == true
        if (stopAction) {
            countDownTimer?.cancel()
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }

        val timerDuration = intent?.getLongExtra("EXTRA_TIMER_DURATION_MS", 0L)
        // A missing extra reads as 0, which leaves any running countdown untouched and only
        // reposts the notification. A value of 60000, for example, starts a fresh countdown of
        // 60000 ms.
        if (timerDuration == null || timerDuration != 0L) {
            countDownTimer?.cancel()
            countDownTimer = TimerCountdown(timerDuration!!, this)
            countDownTimer?.start()
        }

        // The media-playback foreground type exists only from API 29, so older versions pass 0.
        val fgType = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            else -> 0
        }

        val notification = createNotificationBuilder().a()
        // All three branches post the notification under the same id.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                // On Android 14+, pass the service type
                O_2.a(this, 0x0B33A, notification, fgType)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                // On Android 10-13, pass the service type as well
                N_2.a(this, 0x0B33A, notification, fgType)
            }
            else -> {
                startForeground(0x0B33A, notification)
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so a
        // countdown in progress is not resumed.
        return START_NOT_STICKY
    }

    companion object {
        const val NoUserMovement: Int = 0
    }
}
