package com.norrelor.android.tvleanback.chanel

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.PersistableBundle

import androidx.tvprovider.media.tv.TvContractCompat

import io.reactivex.Completable

fun convertToBitmap(context: Context, resourceId: Int): Bitmap {
    return BitmapFactory.decodeResource(context.resources, resourceId)
}

/**
 * Creates a [JobInfo.Builder] for a job for scheduling the syncing of programs within a
 * channel. The job will sync when the data for that channel changes.
 * @param channelId the identifier for the channel that has changed.
 * @param componentName the component name of the service that will do the syncing.
 * @return a job ready for building.
 */
private fun createJobBuilder(channelId: Long, componentName: ComponentName)
        : JobInfo.Builder {
    val job = JobInfo.Builder(
        getJobIdForChannelId(channelId), componentName
    )
    // FLAG_NOTIFY_FOR_DESCENDANTS also triggers the job on changes to URIs under the channel URI.
    job.addTriggerContentUri(
        JobInfo.TriggerContentUri(
            TvContractCompat.buildChannelUri(channelId),
            JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS
        )
    )

    // Zero delays make the job run as soon as a change is seen, without waiting to batch later
    // updates.
    job.setTriggerContentMaxDelay(0)
    job.setTriggerContentUpdateDelay(0)
    val extras = PersistableBundle()
    // The channel ID travels with the job so the scheduled work can read which channel it serves.
    extras.putLong(
        TvContractCompat.EXTRA_CHANNEL_ID,
        channelId
    )
    job.setExtras(extras)
    return job
}

/**
 * Constant added to the channel ID to convert it to a job ID.
 */
private const val CHANNEL_JOB_ID_OFFSET = 1000L

/**
 * Convert the channel ID to a job ID.
 * @param channelId the channel identifier.
 * @return the job identifier for scheduling syncing of that channel.
 */
fun getJobIdForChannelId(channelId: Long): Int {
    // For channel 5 the job ID is 1005; toInt keeps only the low 32 bits, so larger sums wrap.
    return (CHANNEL_JOB_ID_OFFSET + channelId).toInt()
}

/**
 * The set of columns used from the TV Content Provider about the channels it stores.
 */
private val CHANNELS_PROJECTION = arrayOf(
    TvContractCompat.Channels._ID,
    TvContractCompat.Channels.COLUMN_DISPLAY_NAME,
    TvContractCompat.Channels.COLUMN_BROWSABLE
)

/**
 * Gets the number of channels that have been set up by this application at the TV Content Provider.
 * @param context the application context.
 * @return the number of channels set up by this application.
 */
fun getNumberOfChannels(context: Context): Int {
    val cursor: Cursor? = context.contentResolver.query(
        TvContractCompat.Channels.CONTENT_URI,
        CHANNELS_PROJECTION,
        null,
        null,
        null
    )
    // Count stays 0 when the query returns null or reading the count throws; the cursor is closed
    // either way.
    var count = 0
    runCatching {
        count = cursor?.count ?: 0
    }
    cursor?.close()
    return count
}

fun scheduleSyncingProgramsForChannel(context: Context, channelId: Long)
        : Completable {
    // Nothing is scheduled until the returned Completable is subscribed.
    return Completable.fromCallable {
        val componentName =
            ComponentName(context, SyncProgramsJobService::class.java)
        val job = createJobBuilder(channelId, componentName)
        val jobScheduler =
            context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        // Replace any previously scheduled job for this channel.
        jobScheduler.cancel(getJobIdForChannelId(channelId))
        jobScheduler.schedule(job.build())
    }
}
