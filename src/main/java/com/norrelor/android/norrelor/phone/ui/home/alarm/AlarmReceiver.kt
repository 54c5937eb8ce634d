/*
 * Handles two kinds of broadcast: after device boot it has the injected alarm manager reschedule
 * the alarm, and any other broadcast starts the media service with the alarm action.
 */
package com.norrelor.android.norrelor.phone.ui.home.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import com.norrelor.android.norrelor.common.alarm.RLalarmManager
import com.norrelor.android.norrelor.common.media.ACTION_ALARM
import com.norrelor.android.norrelor.common.media.NorrelorService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class AlarmReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so only the boot branch touches it.
     */
    private val rlalarmManager: RLalarmManager by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action, including a null one, goes to the else branch.
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            // Set the alarm here.
            Timber.tag("RescheduleAlarm").d("Boot completed action captured, rescheduling alarm")
            rlalarmManager.rescheduleAlarm()
        } else {
            val serviceIntent = Intent(context, NorrelorService::class.java)
            serviceIntent.action = ACTION_ALARM
            // On Android 8 and later this starts the service in the foreground; on older versions
            // it is a plain service start.
            ContextCompat.startForegroundService(context, serviceIntent)
            Log.d("MARCO", "alarm started")
        }
        Timber.tag("RescheduleAlarm").d("AlarmReceiver returns now")
    }

}
