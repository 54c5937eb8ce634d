/*
 * Schedules SyncChannelJobService through JobScheduler with any network connection required. On
 * Android versions before N the call does nothing.
 */
package com.norrelor.android.tvleanback.chanel

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.util.Log

class ScheduleSynchronizatorImp(val context: Context) : ScheduleSynchronizator {

    private val TAG = "ScheduleSynchronizatorImp"
    override fun scheduleSynicingChanel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val componentName = ComponentName(
                context,
                SyncChannelJobService::class.java
            )
            // The fixed job id 1 means scheduling again replaces the pending channel job instead
            // of adding a second one.
            val job = JobInfo.Builder(1, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            val jobScheduler =
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            Log.d(TAG, "Scheduled channel creation.")
            jobScheduler.schedule(job.build())
        }
    }
}
