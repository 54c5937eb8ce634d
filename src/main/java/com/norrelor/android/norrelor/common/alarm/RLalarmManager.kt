/*
 * Schedules one exact wake-up alarm that broadcasts to AlarmReceiver at a saved hour and minute on
 * the earliest of a set of weekdays. setAlarm stores the settings in SharedPreferences, and
 * setRepeatAlarm and rescheduleAlarm read them back. All three schedule through
 * calculateAndSetAlarm, which reuses the shared calendar and the single PendingIntent, so a new
 * alarm replaces the previous one. Weekdays are stored as names and converted by getNameOfWeek and
 * getNumberOfWeek.
 */
package com.norrelor.android.norrelor.common.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import com.norrelor.android.norrelor.phone.ui.home.alarm.AlarmReceiver
import timber.log.Timber
import java.util.Calendar
import java.util.Date

class RLalarmManager(
    context: Context,
    private val sharedPreferences: SharedPreferences,
    private val alarmManager: AlarmManager
) {
    /**
     * Shared and overwritten by every scheduling call; calculateAndSetAlarm resets it to now
     * before using it.
     */
    private val calendar = Calendar.getInstance()
    /**
     * A fixed request code and intent give every call the same PendingIntent, so each
     * setExactAndAllowWhileIdle call replaces the alarm set before it.
     */
    private val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
        context,
        235,
        Intent(context, AlarmReceiver::class.java),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    /**
     * hours and minutes must be numeric strings, and dayOfWeek must hold Calendar.SUNDAY to
     * Calendar.SATURDAY values. Otherwise getNameOfWeek throws before apply, and nothing is saved.
     */
    fun setAlarm(
        hours: String,
        minutes: String,
        isRepeat: Boolean = false,
        dayOfWeek: List<Int>,
        currentStation: String
    ) {
        with(sharedPreferences.edit()) {
            putString("current_station", currentStation)
            // Duplicate days collapse in the set, and the order is lost; readers sort the days
            // again.
            putStringSet("day_of_week", dayOfWeek.map { getNameOfWeek(it) }.toSet())
            putString("hours", hours)
            putString("minutes", minutes)
            putBoolean("repeat", isRepeat)
        }.apply()

        calculateAndSetAlarm(dayOfWeek, hours.toInt(), minutes.toInt())
    }

    /**
     * Sets the calendar to today at hours:minutes:00 and builds a candidate for each weekday. It
     * picks the earliest time still ahead in this calendar week, or else the earliest of those
     * days in the next week. An empty list schedules nothing and leaves any earlier alarm in
     * place.
     */
    private fun calculateAndSetAlarm(dayOfWeek: List<Int>, hours: Int, minutes: Int) {
        calendar.apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, hours)
            set(Calendar.MINUTE, minutes)
            set(Calendar.SECOND, 0)
        }

        // Captured before the map below moves the calendar's day, so the next-week calculation can
        // return to today.
        val currentWeeksDay = calendar.get(Calendar.DAY_OF_WEEK)

        // Time of the future alarms in the current week
        val futureAlarmsInTheCurrentWeek = dayOfWeek
            .map { day ->
                calendar.set(Calendar.DAY_OF_WEEK, day)
                calendar.timeInMillis
            }
            .filter { timeInMillis -> timeInMillis > System.currentTimeMillis() }

        // Time of the alarms for the next week
        val alarmsForTheNextWeek = dayOfWeek
            .filter { weekDay ->
                (calendar.clone() as Calendar).apply { set(Calendar.DAY_OF_WEEK, weekDay) }
                    .timeInMillis <= System.currentTimeMillis()
            }
            .map { weekDay ->
                // Each day starts from a copy of the same base, not from the previous day's result.
                (calendar.clone() as Calendar).apply {
                    set(Calendar.DAY_OF_WEEK, currentWeeksDay)
                    // Adding seven days to today moves into the next week before the weekday is
                    // set. For example, it is Wednesday 10:00 and the only day is Monday at 08:00.
                    // This week's Monday has passed, so the result is next week's Monday at 08:00.
                    add(Calendar.DAY_OF_MONTH, 7)
                    set(Calendar.DAY_OF_WEEK, weekDay)
                }.timeInMillis
            }

        // Null only when dayOfWeek is empty, because every day lands in exactly one of the two
        // lists.
        val timeAlarm = futureAlarmsInTheCurrentWeek.minOrNull()
            ?: alarmsForTheNextWeek.minOrNull()

        Log.d("SERGE", "set alarm ${timeAlarm?.let { Date(it) }}")

        if (timeAlarm != null) {
            // RTC_WAKEUP uses wall-clock time and wakes the device, and allowWhileIdle lets the
            // alarm fire in Doze.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, timeAlarm, pendingIntent
            )
        }
    }

    /**
     * Schedules the next occurrence from the saved settings. Without repeat, it also removes
     * today's weekday from the saved set, so each chosen day fires once.
     */
    fun setRepeatAlarm() {
        Log.d("SERGE", "set repeat alarm")
        calendar.timeInMillis = System.currentTimeMillis()

        val hours = sharedPreferences.getString("hours", "")
        val minutes = sharedPreferences.getString("minutes", "")
        val isRepeat = sharedPreferences.getBoolean("repeat", false)

        // A stored name that getNumberOfWeek does not know makes it throw.
        val dayOfWeekNames: List<String>? = sharedPreferences.getStringSet("day_of_week", emptySet())?.toList()

        val dayOfWeek = dayOfWeekNames?.map { weekDayName ->
            getNumberOfWeek(weekDayName)
        }?.sorted()?.toMutableList()

        val today = calendar.get(Calendar.DAY_OF_WEEK)
        // Without repeat, today is removed so the alarm that just fired is not picked again; with
        // repeat, today's time has passed, so next week's same day comes next.
        if (!isRepeat) dayOfWeek?.remove(today)

        // With no saved time, it returns before scheduling, and the saved days stay unchanged.
        if (hours.isNullOrEmpty() || minutes.isNullOrEmpty())
            return
        else
            calculateAndSetAlarm(dayOfWeek = dayOfWeek ?: emptyList(), hours.toInt(), minutes.toInt())

        // For example, the saved days are MONDAY and WEDNESDAY and the alarm runs on Monday
        // without repeat. WEDNESDAY alone is saved and scheduled. After Wednesday the set is
        // empty, and later calls schedule nothing.
        if (!isRepeat)
            sharedPreferences.edit()
                .putStringSet("day_of_week", dayOfWeek?.map { day -> getNameOfWeek(day) }?.toSet() ?: emptySet())
                .apply()
    }

    /**
     * Recomputes the alarm from the saved settings without changing them. Unlike setRepeatAlarm,
     * it keeps today and ignores the repeat flag.
     */
    fun rescheduleAlarm() {
        Timber.tag("RescheduleAlarm").d("rescheduleAlarm started")
        val hours = sharedPreferences.getString("hours", "")
        val minutes = sharedPreferences.getString("minutes", "")
        if (hours.isNullOrEmpty() || minutes.isNullOrEmpty()) return

        val dayOfWeekNames = sharedPreferences.getStringSet("day_of_week", emptySet())?.toList()
        val dayOfWeek = dayOfWeekNames
            ?.map { weekDayName -> getNumberOfWeek(weekDayName) }
            ?.sorted()

        calculateAndSetAlarm(dayOfWeek ?: emptyList(), hours.toInt(), minutes.toInt())
        Timber.tag("RescheduleAlarm").d("alarm rescheduled successfully")
    }

    /**
     * Writes the names that getNumberOfWeek reads back; any value outside the seven Calendar day
     * constants throws.
     */
    private fun getNameOfWeek(day: Int) =
        when (day) {
            Calendar.SUNDAY -> "SUNDAY"
            Calendar.MONDAY -> "MONDAY"
            Calendar.TUESDAY -> "TUESDAY"
            Calendar.WEDNESDAY -> "WEDNESDAY"
            Calendar.THURSDAY -> "THURSDAY"
            Calendar.FRIDAY -> "FRIDAY"
            Calendar.SATURDAY -> "SATURDAY"
            else -> throw Throwable("Error value month $day")
        }

    /**
     * Names must match getNameOfWeek's uppercase output exactly.
     */
    private fun getNumberOfWeek(day: String) =
        when (day) {
            "SUNDAY" -> Calendar.SUNDAY
            "MONDAY" -> Calendar.MONDAY
            "TUESDAY" -> Calendar.TUESDAY
            "WEDNESDAY" -> Calendar.WEDNESDAY
            "THURSDAY" -> Calendar.THURSDAY
            "FRIDAY" -> Calendar.FRIDAY
            "SATURDAY" -> Calendar.SATURDAY
            else -> throw Throwable("Error value month $day")
        }
}
