/*
 * Converts hour and minute text into a millisecond duration and publishes it through timeLiveData,
 * which starts at zero; when both fields are empty the value is left unchanged.
 */
package com.norrelor.android.norrelor.phone.ui.home.timer.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.TimeUnit

class TimerViewModel : ViewModel() {

    val timeLiveData = MutableLiveData(0L)


    fun setTimer(hours: String, minutes: String) {
        if (hours.isNotEmpty() || minutes.isNotEmpty()) {
            if (hours.isEmpty() && minutes.isNotEmpty()) {
                timeLiveData.value = TimeUnit.MINUTES.toMillis(minutes.toLong())
                return
            }
            if (hours.isNotEmpty() && minutes.isEmpty()) {
                timeLiveData.value = TimeUnit.HOURS.toMillis(hours.toLong())
                return
            }
            // Both fields filled: 1 hour and 30 minutes gives 3,600,000 + 1,800,000 = 5,400,000
            // ms.
            timeLiveData.value = TimeUnit.HOURS.toMillis(hours.toLong()) +
                    TimeUnit.MINUTES.toMillis(minutes.toLong())
        }
    }
}
