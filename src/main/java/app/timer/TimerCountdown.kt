/*
 * A one-second CountDownTimer that keeps a timer service's notification showing the time
 * remaining. When it finishes, it starts the service's notification helper, leaves the foreground
 * state, cancels the countdown notification and stops the service. onTick and onFinish use the
 * same notification id, so each tick replaces the last notification and finishing removes it.
 */
package app.timer

import android.annotation.SuppressLint
import android.os.CountDownTimer
import logging.AppLog
import com.google.android.gms.internal.atv_ads_framework.a_2
import com.norrelor.android.norrelor.timer.TimerService
import com.norrelor.android.resources.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import z1.t_2

/**
 * mTimerService supplies the notification manager, builder, strings and coroutine scope; the timer
 * fires every 1000 ms.
 */
class TimerCountdown(
    millisInFuture: Long,
    val mTimerService: TimerService,
) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        // trigger runs in a coroutine launched on the service, so onFinish does not wait for it
        // before stopping the service.
        mTimerService.launch {
            mTimerService.notificationHelper.value.trigger()
        }
        mTimerService.stopForeground(1)
        val mNotificationManager = mTimerService.timerSettings.value
        // The same id as in onTick, so this removes the countdown notification.
        mNotificationManager.cancel(45882)
        mTimerService.stopSelf()
    }

    @SuppressLint("MissingPermission")
    override fun onTick(millisUntilFinished: Long) {
        // The conversion truncates, so 1999 ms shows as 1 second.
        val timeRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)

        AppLog.logger.log(a_2.j(timeRemaining, "countDown sec "))
        val mNotificationManager = mTimerService.timerSettings.value
        val builder = mTimerService.createNotificationBuilder()
        // The time is appended after this text; for example, 3725 s becomes 1:02:05 because
        // 3725/3600 = 1, 125/60 = 2 and 3725 % 60 = 5.
        val text = mTimerService.getString(R.string.sleepTimer_notification_timeRemaining)
        // remaining time as h:mm:ss
        val textWithTime = "$text ${String.format("%d:%02d:%02d", timeRemaining / 3600, timeRemaining % 3600 / 60, timeRemaining % 60)}"
        builder.e = t_2.b(textWithTime)
        builder.s = millisUntilFinished
        val notification = builder.a()
        // Reusing the id replaces the previous tick's notification instead of adding a new one.
        mNotificationManager.notify(45882, notification)
    }
}
