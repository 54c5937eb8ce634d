/*
 * Job that makes sure this app's preview channel exists in the TV provider and then schedules a
 * program sync job for it. onStartJob runs synChannelTask on an IO thread. getSubsription supplies
 * the channel list, and createChannelsFromSubscriptionIfNeeded either inserts the channels or
 * looks up their ids by display name. Each resulting id then gets its own sync job through
 * scheduleSyncingProgramsForChannel. The running subscription is kept so onStopJob can cancel it.
 */
package com.norrelor.android.tvleanback.chanel

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.TvContractCompat

import com.norrelor.android.tvleanback.R
import com.norrelor.android.tvleanback.chanel.model.ChanelModel
import com.norrelor.android.tvleanback.ui.MainActivity

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SyncChannelJobService : JobService() {

    private val TAG = "SyncChannelJobService"

    /**
     * Set in onStartJob and disposed in onStopJob; it stays null until the first start.
     */
    private var channelSyncDisposable: Disposable? = null

    private fun createChanel(
        subscription: ChanelModel,
        appLinkIntentUri: Uri,
        context: Context
    ): Uri? {
        val builder = toChanel(subscription, appLinkIntentUri, context)
        Log.d(TAG, "Creating channel: " + subscription.name)
        return context.contentResolver
            .insert(TvContractCompat.Channels.CONTENT_URI, builder.build().toContentValues())
    }

    private fun createChannelsFromSubscription(
        channels: ArrayList<ChanelModel>,
        context: Context
    ): Flowable<ChanelModel> {
        // Items are handled one at a time, and the id is written back to the model before the
        // second doOnNext runs, so requestChannelBrowsable always sees the id just created or
        // matched.
        return Flowable.fromIterable(channels)
            .doOnNext {
                // Goes through the public createChanel overload, which reuses a channel that
                // already has the same display name instead of inserting a duplicate.
                it.channelId = createChanel(
                    context, it
                )
            }
            .doOnNext { TvContractCompat.requestChannelBrowsable(context, it.channelId) }
    }

    /**
     * Example: with one model in the list and one channel already in the provider, 1 < 1 is false,
     * so the lookup branch runs and nothing is inserted.
     */
    private fun createChannelsFromSubscriptionIfNeeded(
        context: Context,
        channels: ArrayList<ChanelModel>
    ): Flowable<ChanelModel> {
        // Channels are created only when the provider holds fewer channels than the list;
        // otherwise each item takes the id of its existing channel.
        return if (getNumberOfChannels(context) < channels.size && channels.isNotEmpty()) {
            createChannelsFromSubscription(channels, context)
        } else Flowable.fromIterable(channels)
            .doOnNext { it.channelId = getChanelIdFromTVProvider(context, it) }
    }

    /**
     * Walks the channel rows and returns the id of the first row whose display name equals the
     * model's name. It closes the cursor on both the match and no-match paths, and returns -1 when
     * the query gives null, no rows or no match.
     */
    private fun getChanelIdFromTVProvider(context: Context, subscription: ChanelModel): Long {
        val projection =
            arrayOf(TvContractCompat.Channels._ID, TvContractCompat.Channels.COLUMN_DISPLAY_NAME)
        val cursor: Cursor? = context.contentResolver
            .query(
                TvContractCompat.Channels.CONTENT_URI, projection,
                null, null, null
            )
        var channel: Channel?
        if (cursor != null && cursor.moveToFirst()) {
            do {
                channel = Channel.fromCursor(cursor)
                if (subscription.name.equals(channel.displayName)) {
                    cursor.close()
                    return channel.id
                }
            } while (cursor.moveToNext())
        }
        cursor?.close()
        return -1L
    }

    /**
     * Builds a one-item list from string and drawable resources only; nothing is fetched, so every
     * run targets the same single channel.
     */
    private fun getSubsription(context: Context): Flowable<ArrayList<ChanelModel>> {
        return Flowable.just(
            arrayListOf(
                ChanelModel(
                    context.getString(R.string.app_name),
                    context.getString(R.string.app_name),
                    "delegate_permission/common.get_login_creds",
                    R.drawable.ic_channel

                )
            )
        )
    }

    /**
     * Flowable.just(context) only starts the chain, and its value is ignored in favour of the
     * captured context. flatMapCompletable schedules one sync job per channel and completes once
     * every one of them has completed.
     */
    private fun synChannelTask(context: Context): Completable {
        return Flowable.just(context)
            .flatMap { getSubsription(context) }
            .flatMap {
                createChannelsFromSubscriptionIfNeeded(context, it)
            }.flatMapCompletable {
                scheduleSyncingProgramsForChannel(context, it.channelId)
            }
    }

    private fun toChanel(
        subscription: ChanelModel,
        appLinkIntentUri: Uri,
        context: Context
    ): Channel.Builder {
        return Channel.Builder()
            .setType(TvContractCompat.Channels.TYPE_PREVIEW)
            .setDisplayName(subscription.name)
            .setDescription(subscription.description)
            .setAppLinkIntent(Intent(context, MainActivity::class.java))
            .setAppLinkColor(
                ContextCompat.getColor(
                    context,
                    R.color.lb_default_search_color
                )
            )
    }

    /**
     * Returns the existing id when a channel with the same display name is found. Otherwise it
     * inserts a channel, parses the id from the returned row URI and stores a logo decoded from
     * the model's drawable.
     */
    fun createChanel(context: Context, subscription: ChanelModel): Long {
        val id = getChanelIdFromTVProvider(context, subscription)

        if (id != -1L) {
            return id
        }
        val channelUri = createChanel(subscription, Uri.parse(subscription.appLinkIntentUri), context)
        Log.d(TAG, "channel insert at $channelUri")

        // A null insert result throws here, which fails the whole task and reaches the error
        // callback in onStartJob, where a reschedule is requested.
        val channelId = ContentUris.parseId(channelUri!!)
        Log.d(TAG, "channel id $channelId")
        ChannelLogoUtils.storeChannelLogo(
            context,
            channelId,
            convertToBitmap(
                context,
                subscription.changelLogo
            )
        )
        return channelId
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        val context = applicationContext
        // Success finishes the job without a reschedule; any error prints the trace and finishes
        // with a reschedule request.
        channelSyncDisposable = synChannelTask(context).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    jobFinished(params, false)
                },
                { e: Throwable ->
                    e.printStackTrace()
                    jobFinished(params, true)
                })
        // True tells the system the work goes on off this thread, so the job stays active until
        // one of the jobFinished callbacks runs.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Disposing stops the chain, so neither jobFinished callback fires after the system has
        // already stopped the job.
        if (channelSyncDisposable != null && !channelSyncDisposable!!.isDisposed) {
            channelSyncDisposable!!.dispose()
        }
        // True asks the system to reschedule the interrupted job.
        return true
    }
}
