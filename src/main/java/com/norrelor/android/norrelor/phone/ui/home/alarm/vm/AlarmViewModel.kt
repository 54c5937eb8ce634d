/*
 * Holds alarm settings for the alarm screen and hands a complete alarm to RLalarmManager. The
 * LiveData fields are read once from SharedPreferences when the view model is built, and this
 * class never writes them back. setCurrentStation must run before setAlarm, because an alarm is
 * only scheduled for a known station.
 */
package com.norrelor.android.norrelor.phone.ui.home.alarm.vm

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrelor.android.norrelor.common.alarm.RLalarmManager

class AlarmViewModel(
    private val rLalarmManager: RLalarmManager,
    private val sharedPreferences: SharedPreferences
) :
    ViewModel() {
    /**
     * A missing key reads as an empty string, which setAlarm treats as unset.
     */
    val hours = MutableLiveData<String>(sharedPreferences.getString("hours", ""))
    val minutes = MutableLiveData<String>(sharedPreferences.getString("minutes", ""))
    val daysOfWeek = MutableLiveData<Set<String>>(sharedPreferences.getStringSet("day_of_week", emptySet()))
    val repeat = MutableLiveData<Boolean>(sharedPreferences.getBoolean("repeat", false))
    private var currentStation: String? = null

    fun setAlarm(hours: String,
                 minutes: String,
                 isRepeat: Boolean = false,
                 dayOfWeek: List<Int>) {
        // Empty hours or minutes, or a null station, make the whole call do nothing, with no
        // error.
        if(hours.isNotEmpty() && minutes.isNotEmpty()) {
            currentStation?.let {
                rLalarmManager.setAlarm(hours,
                    minutes,
                    isRepeat,
                    dayOfWeek,
                    it)
            }

        }
    }

    fun setCurrentStation(station: String?){
        currentStation = station
    }
}
