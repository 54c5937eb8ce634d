/*
 * Counts down a sleep timer for TimerService. Each tick rewrites the service's foreground
 * notification with the time left, and when the countdown finishes it pauses playback and stops
 * the service. It reuses the service's notification builder and NotificationManager, and the
 * service creates, starts and cancels it.
 */
package com.norrelor.android.norrelor.common.alarm

import android.content.Intent
import android.os.CountDownTimer
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.media.ACTION_PAUSE
import com.norrelor.android.norrelor.common.media.NorrelorService
import com.norrelor.android.norrelor.common.notification.TIMER_NOTIFICATION_ID
import timber.log.Timber
import java.util.concurrent.TimeUnit

class TimerCountDownTimer(
    private val duration: Long,
    private val interval: Long,
    private val timerService: TimerService,
) : CountDownTimer(duration, interval) {

    override fun onTick(msCountDown: Long) {
        val countDownSeconds = TimeUnit.MILLISECONDS.toSeconds(msCountDown)
        Timber.d("countDown sec $countDownSeconds")

        val notification = timerService.notification.apply {
            // Remaining whole seconds are split into h:mm:ss; for example 3725000 ms gives 3725 s,
            // shown as 1:02:05.
            val hours = countDownSeconds/3600
            val minutes = countDownSeconds%3600/60
            val seconds = countDownSeconds%60

            val title = timerService.getString(R.string.timer)
            val msg = "$title ".plus(String.format("%d:%02d:%02d", hours, minutes, seconds))

            setContentTitle(msg)
            // The notification removes itself once the remaining time passes, unless a later tick
            // replaces it first.
            setTimeoutAfter(msCountDown)
        }.build()
        // This uses the same ID as the service's startForeground, so the foreground notification
        // updates in place.
        timerService
            .androidNotificationManager
            .notify(TIMER_NOTIFICATION_ID, notification)
    }

    override fun onFinish() {
        // When the countdown ends, playback is paused through NorrelorService, and then the
        // foreground state and the notification are dropped.
        val pauseIntent = Intent(timerService, NorrelorService::class.java).apply {
            action = ACTION_PAUSE
        }
        timerService.startService(pauseIntent)
        timerService.stopForeground(true)
        timerService.androidNotificationManager.cancel(TIMER_NOTIFICATION_ID)
        timerService.stopSelf()
    }
}
