/*
 * Keeps the preview programs of one TV home-screen channel in step with the app's recommended
 * elements, run as a scheduled job. onStartJob reads the channel id from the job extras.
 * synProgramTask then loads that channel from the TV provider, and for a browsable channel
 * createPrograms replaces its preview programs with ones built from getNorrelorData. The work runs
 * on the IO scheduler and reports back on the main thread, which finishes the job without retry,
 * and onStopJob cancels it through the shared disposable.
 */
package com.norrelor.android.tvleanback.chanel

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log

import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat

import com.norrelor.android.tvleanback.chanel.model.ProgramModel
import com.norrelor.android.tvleanback.data.NorrelorProvider
import com.norrelor.android.tvleanback.utils.RecommendationUtils

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SyncProgramsJobService : JobService() {
    /**
     * Set by onStartJob and read by onStopJob, so a stopped job can cancel the running sync.
     */
    private var programSyncDisposable: Disposable? = null
    private val TAG = "SyncProgramsJobService"


    // Helper method for building a PreviewProgram object for the given channel
    private fun buildProgram(channelId: Long, program: ProgramModel, context: Context): PreviewProgram {
        val builder = PreviewProgram.Builder()
        builder.setChannelId(channelId)
                .setType(TvContractCompat.PreviewPrograms.TYPE_STATION)
                .setTitle(program.title)
                .setPosterArtUri(Uri.parse(program.cardImageUrl))
                .setDescription(program.description)
                .setIntent(RecommendationUtils.playIntent(context, program.json, program.programId.toInt()))
        return builder.build()
    }


    /**
     * Completes once the channel's old preview programs are deleted and one new row per
     * recommended element is inserted, and fails if any provider call throws.
     */
    private fun createPrograms(chanelId: Long, context: Context): Completable {
        return getNorrelorData()
                .doOnSuccess {
                    // Clearing the channel first means a repeated run replaces programs instead of
                    // adding duplicates.
                    contentResolver.delete(TvContractCompat.buildPreviewProgramsUriForChannel(chanelId), null, null)
                    for (programModel in it) {
                        val program = buildProgram(chanelId, programModel, context)
                        val uri = contentResolver
                                .insert(
                                        TvContractCompat.PreviewPrograms.CONTENT_URI,
                                        program.toContentValues())
                        // The provider returns the new row's Uri, and parseId reads its last path
                        // segment, so a Uri ending in /42 gives 42.
                        val id = ContentUris.parseId(uri)
                        Log.d(TAG, "Inserted new program: $id")
                        // Stores the provider-assigned id on the model in place of the default of
                        // -1.
                        programModel.programId = id
                    }
                }
                .ignoreElement()

    }

    // Removing programs is currently a no-op
    private fun deletePrograms(chanelId: Long, context: Context): Completable {
        return Completable.complete()
    }


    private fun getChannel(chanelId: Long): Single<Channel> {
        return Single.fromCallable {
            val cursor = contentResolver.query(TvContractCompat.buildChannelUri(chanelId), null, null, null, null)
            try {
                // On a fresh cursor moveToNext lands on the first row; a null or empty cursor
                // makes the Single fail, and onStartJob's error branch then finishes the job.
                if (cursor != null && cursor.moveToNext()) {
                    return@fromCallable Channel.fromCursor(cursor)
                } else {
                    throw RuntimeException("Exit")
                }
            } finally {
                cursor?.close()
            }
        }
    }

    /**
     * Returns -1 when the parameters, their extras or the channel id extra are absent, and
     * onStartJob treats -1 as nothing to do.
     */
    private fun getChannelId(jobParameters: JobParameters?): Long {
        var channelId: Long = -1
        if (jobParameters != null) {
            val bundle = jobParameters.getExtras()
            if (bundle != null) {
                channelId = bundle.getLong(TvContractCompat.EXTRA_CHANNEL_ID, -1)
            }
        }
        return channelId
    }


    /**
     * Emits the whole list once, with a null description or logo mapped to an empty string to fit
     * ProgramModel's non-null fields.
     */
    private fun getNorrelorData(): Single<MutableList<ProgramModel>> {
        return Flowable.fromIterable(NorrelorProvider.getRecommendedElements())
                .map { ProgramModel(it.name, it.description ?: "", it.logo ?: "", it.toJson()) }
                .toList()
    }

    private fun synProgramTask(chanelId: Long, context: Context): Completable {
        var cursor: Cursor? = null
        return getChannel(chanelId).flatMapCompletable {
            cursor = contentResolver.query(
                    TvContractCompat.PreviewPrograms.CONTENT_URI,
                    null,
                    null,
                    null,
                    null)
            Log.d(TAG, "synProgramTask:  " + cursor?.moveToNext())
            // Non-browsable channels go to deletePrograms; browsable ones have their programs
            // replaced by the recommended elements.
            if (!it.isBrowsable) deletePrograms(chanelId, context) else createPrograms(chanelId, context)
        }.doFinally {
            // Runs on completion, error or disposal, so a cursor that was opened gets closed, and
            // any failure from close is ignored.
            try {
                cursor?.let { it.close() }
            } catch (t: Throwable) {
            }
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        val chanelId = getChannelId(params)
        if (chanelId == -1L) {
            // Returning false tells the scheduler no work is pending for this job.
            return false
        }
        val context = applicationContext
        // Provider queries run on the IO scheduler, while the result callbacks run on the main
        // thread.
        programSyncDisposable = synProgramTask(chanelId, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // After a successful sync, scheduleSyncingProgramsForChannel is
                            // subscribed for the same channel before the job is marked finished
                            // without reschedule.
                            scheduleSyncingProgramsForChannel(this, chanelId).subscribe()
                            this.jobFinished(params, false)
                        },
                        {
                            it.printStackTrace()
                            this.jobFinished(params, false)
                        })
        // True keeps the job active until one of the callbacks above calls jobFinished.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        if (programSyncDisposable != null && !programSyncDisposable!!.isDisposed)
            programSyncDisposable!!.dispose()
        // Returning true asks the scheduler to reschedule the interrupted job.
        return true
    }
}
