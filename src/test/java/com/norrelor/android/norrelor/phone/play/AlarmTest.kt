/*
 * Checks the alarm set from the player's more sheet. The time and day chosen in its dialog become
 * the next scheduled AlarmManager alarm, firing it makes the playback service play the station,
 * and a boot broadcast arms it again. The second test covers repeating alarms: a day whose time
 * has passed moves to the same weekday next week, firing leaves it armed, and adding another day
 * can bring an earlier trigger. Times are compared in whole seconds, since the expected Calendars
 * keep the milliseconds of the moment they were built.
 */
package com.norrelor.android.norrelor.phone.play

import adservice.AdService
import android.app.AlarmManager
import android.content.Intent
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.alarm.TimerService
import com.norrelor.android.norrelor.common.media.ACTION_ALARM
import com.norrelor.android.norrelor.common.media.ACTION_PAUSE
import com.norrelor.android.norrelor.common.media.TIMER_DURATION
import com.norrelor.android.norrelor.phone.PhoneStartTest
import com.norrelor.android.norrelor.phone.ui.home.alarm.AlarmReceiver
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.play.PlayTest.Companion.player
import com.norrelor.android.norrelor.phone.play.PlayTest.Companion.service
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

class AlarmTest : PlayTest() {
    @Test
    fun alarmSetInItsDialogPlaysTheStationAndIsReArmedOnBoot() {
        val activity = PhoneStartTest.start().get()
        idleUntil { activity.mediaController.value != null }
        val dialog = openFromMoreSheet(activity, R.id.alarm).dialog!!
        // Expected trigger: tomorrow at 7:30:00 local time, the same time typed into the dialog
        // below.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0) }
        dialog.findViewById<EditText>(R.id.hours).setText("7")
        dialog.findViewById<EditText>(R.id.minutes).setText("30")
        val days = listOf(R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday)
        // days starts on Sunday, as Calendar.DAY_OF_WEEK does, running from SUNDAY = 1 to SATURDAY
        // = 7; a Tuesday tomorrow (3) therefore ticks index 2.
        dialog.findViewById<android.view.View>(days[tomorrow.get(Calendar.DAY_OF_WEEK) - 1]).performClick()
        dialog.findViewById<android.view.View>(R.id.button_ok).performClick()
        // The !! fails the test if pressing OK scheduled nothing.
        val alarm = alarms.peekNextScheduledAlarm()!!
        // Dividing by 1000 drops the milliseconds that the expected Calendar keeps from when it
        // was built.
        assertEquals(tomorrow.timeInMillis / 1000, alarm.triggerAtTime / 1000)

        // The saved intent of the alarm's PendingIntent is broadcast by hand, so the receiver runs
        // as it would at the set time.
        app.sendBroadcast(shadowOf(alarm.operation).savedIntent)
        ShadowLooper.idleMainLooper()
        // Robolectric records service starts without running them, so onStartCommand is called
        // directly with an ACTION_ALARM start.
        service().onStartCommand(startedService(ACTION_ALARM), 0, 1)
        idleUntil { player().currentMediaItem != null }
        // The played URI must be the station's stream on the test server.
        assertEquals(PhoneStartTest.server.baseUrl() + "audio/radios/onde_claire.wav?bitrate=128", player().currentMediaItem!!.localConfiguration!!.uri.toString())

        // A reboot loses the alarm; the boot broadcast sets it again for the same time.
        app.getSystemService(AlarmManager::class.java).cancel(alarm.operation)
        // this program's own boot receiver: the classic program's, declared in the same manifest, is not on its device
        AlarmReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // The idle lets any work the boot receiver posted run before the schedule is read.
        ShadowLooper.idleMainLooper()
        assertEquals(tomorrow.timeInMillis / 1000, alarms.peekNextScheduledAlarm()!!.triggerAtTime / 1000)
    }

    @Test
    fun aRepeatingAlarmIsArmedAgainAfterItFiresAndEachDayCountsFromToday() {
        val activity = PhoneStartTest.start().get()
        idleUntil { activity.mediaController.value != null }
        // Midnight today with seconds zeroed; its milliseconds stay and are dropped by the
        // comparisons in seconds.
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
        // Today's weekday number, from 1 for Sunday to 7 for Saturday.
        val today = midnight.get(Calendar.DAY_OF_WEEK)
        // Midnight 7 - daysBack days ahead, in seconds: nextWeek(0) is the same weekday next week,
        // and nextWeek(1) is six days ahead, which is next week's occurrence of yesterday's
        // weekday.
        fun nextWeek(daysBack: Int) = (midnight.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 7 - daysBack) }.timeInMillis / 1000
        // Opens a fresh dialog, sets 00:00, ticks repeat and taps one day button.
        fun setRepeating(day: Int) {
            val dialog = openFromMoreSheet(activity, R.id.alarm).dialog!!
            dialog.findViewById<EditText>(R.id.hours).setText("0")
            dialog.findViewById<EditText>(R.id.minutes).setText("0")
            dialog.findViewById<android.widget.CheckBox>(R.id.repeat).isChecked = true
            val days = listOf(R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday)
            dialog.findViewById<android.view.View>(days[day - 1]).performClick()
            dialog.findViewById<android.view.View>(R.id.button_ok).performClick()
        }
        // Today at midnight has passed: next week's; once fired, it is armed for next week's again.
        setRepeating(today)
        assertEquals(nextWeek(0), alarms.peekNextScheduledAlarm()!!.triggerAtTime / 1000)
        // fireAlarm sends the alarm's operation now instead of waiting for its time.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        ShadowLooper.idleMainLooper()
        service().onStartCommand(startedService(ACTION_ALARM), 0, 1)
        // The safe calls turn a missing alarm into a failed comparison with null rather than a
        // crash.
        assertEquals(nextWeek(0), alarms.peekNextScheduledAlarm()?.triggerAtTime?.div(1000))
        // Yesterday picked after today (kept from before): yesterday's comes first.
        setRepeating(if (today == Calendar.SUNDAY) Calendar.SATURDAY else today - 1)
        // With today still ticked and yesterday added, the earliest trigger is six days away:
        // today a Wednesday (4) adds Tuesday (3), whose next midnight comes before next
        // Wednesday's; Sunday wraps round to Saturday.
        assertEquals(nextWeek(1), alarms.peekNextScheduledAlarm()!!.triggerAtTime / 1000)
    }
}
