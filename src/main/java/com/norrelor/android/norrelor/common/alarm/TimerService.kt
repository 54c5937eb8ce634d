/*
 * A started, unbound foreground service that runs at most one sleep-timer countdown. An intent
 * with a nonzero TIMER_DURATION extra replaces any running TimerCountDownTimer. An intent carrying
 * the ACTION_CANCEL extra, sent by the notification's Cancel button, stops the countdown and the
 * service. The notification builder is shared with the countdown, which updates it each second.
 */
package com.norrelor.android.norrelor.common.alarm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.media.TIMER_DURATION
import com.norrelor.android.norrelor.common.notification.NotificationChannelManager
import com.norrelor.android.norrelor.common.notification.TIMER_NOTIFICATION_ID
import timber.log.Timber

private const val REQUEST_CODE = 1032
/**
 * Used as a boolean extra key, not as an intent action; onStartCommand checks it with hasExtra.
 */
private const val ACTION_CANCEL = "ACTION_CANCEL"

class TimerService : Service() {

    private var countDownTimer: CountDownTimer? = null

    /**
     * Lazy, so the system service is fetched on first use by either class rather than at
     * construction.
     */
    internal val androidNotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * A missing or zero duration leaves any running countdown alone. A nonzero duration cancels
     * the old countdown and starts a new one for the full duration.
     */
    private fun handleActionTimer(intent: Intent?) {
        val countDownDuration = intent?.getLongExtra(TIMER_DURATION, 0)
        if (countDownDuration != 0L) {
            countDownTimer?.cancel()
            countDownTimer = getCountDownTimer(countDownDuration!!)
            countDownTimer?.start()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand action ${intent?.action}")

        // CountDownTimer.cancel does not call onFinish, so cancelling stops the service without
        // pausing playback.
        if (intent != null && intent.hasExtra(ACTION_CANCEL)) {
            countDownTimer?.cancel()
            stopForeground(true)
            stopSelf()
        } else {
            // Every start that is not a cancel puts the service in the foreground, even when it
            // carries no duration.
            handleActionTimer(intent)
            // TIMER_NOTIFICATION_ID is shared with TimerCountDownTimer, so each tick replaces this
            // notification and onFinish can cancel it.
            startForeground(TIMER_NOTIFICATION_ID, notification.build())
        }

        // If the system kills the service, it is not recreated, and the countdown is lost.
        return START_NOT_STICKY
    }


    /**
     * The default interval gives one tick, and one notification update, per second.
     */
    private fun getCountDownTimer(
        duration: Long,
        interval: Long = 1000
    ) = TimerCountDownTimer(duration, interval, this)

    /**
     * Each access builds a new builder, so the title and timeout that one tick sets do not carry
     * into the next build.
     */
    internal val notification: NotificationCompat.Builder
        get() {
            val context: Context = this
            return NotificationCompat.Builder(context, NotificationChannelManager.MEDIA_PLAYBACK_NOTIFICATION_CHANNEL_ID).apply {
                setSmallIcon(R.drawable.ic_icon_small_notif)
                setCategory(NotificationCompat.CATEGORY_SERVICE)
                priority = NotificationCompat.PRIORITY_HIGH
                setOnlyAlertOnce(true)
                setSound(null)
                setDefaults(Notification.DEFAULT_ALL)

                // The Cancel action restarts this service with the ACTION_CANCEL extra, which
                // onStartCommand handles first.
                addAction(
                    R.drawable.ic_icon_close,
                    getString(R.string.cancel),
                    PendingIntent.getService(
                        context,
                        REQUEST_CODE,
                        Intent(context, TimerService::class.java).putExtra(ACTION_CANCEL, true),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
        }

}
