/*
 * Sends analytics events and screen views through a Google Analytics Tracker. updateNowPlaying
 * stores a permalink that later hits attach as the PLAYING_ID tracker field, and that label
 * strategies receive when choosing the event label. Each event or screen hit is followed by a
 * dispatch of locally queued hits on the GoogleAnalytics singleton. Activity start and stop are
 * passed straight to that singleton, which is obtained from MyApplication's context rather than
 * the context field.
 */
package com.norrelor.android.report

import android.app.Activity
import android.content.Context

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

import pl.elsatec.newradio.utils.MyApplication
import pl.zalbeno.musicplayer.diagnostic.Log

class GoogleAnalyticAPI(
        var context: Context,
        var tracker: Tracker)
    : AnalyticAPI {
    private val TAG = "GoogleAnalyticAPI"
    private val EVENT_FILE = "EventFile"
    private val KEY_PLAYING_ID = "PLAYING_ID"
    private var nowPlaying: String? = null

    private fun addNowPlaying(hitTracker: Tracker) {
        // This is skipped while nowPlaying is still null, that is, before the first
        // updateNowPlaying call.
        nowPlaying?.run { hitTracker.set(KEY_PLAYING_ID, this) }
    }

    private fun analytics(): GoogleAnalytics = GoogleAnalytics.getInstance(MyApplication.getContext())

    override fun reportEvent(analyticEvent: AnalyticEvent) {
        // The label strategy is evaluated here for logging and again below for the hit.
        Log.d(TAG, "reportEvent ${context.getString(analyticEvent.categoryRes)} ${context.getString(analyticEvent.eventActionRes)} ${analyticEvent.eventLabelStrategy.providePermalink(nowPlaying)}")
        tracker.run {
            addNowPlaying(this)
            send(HitBuilders.EventBuilder()
                    .setCategory(context.getString(analyticEvent.categoryRes))
                    .setAction(context.getString(analyticEvent.eventActionRes))
                    .setLabel(analyticEvent.eventLabelStrategy.providePermalink(nowPlaying))
                    .build()
            )
        }
        // This sends queued hits right away instead of waiting for the library's periodic
        // dispatch.
        analytics().run { dispatchLocalHits() }
    }

    override fun reportScreen(screenName: String) {
        Log.d(TAG, "reportScreen $screenName")
        // An empty name is still logged above but never sent.
        if (screenName.isEmpty()) return
        tracker.run {
            // The screen name is set on the tracker itself, so it stays in place for later hits as
            // well.
            setScreenName(screenName)
            addNowPlaying(this)
            send(HitBuilders.ScreenViewBuilder().build())
        }
        analytics().run { dispatchLocalHits() }
    }

    override fun updateNowPlaying(permalink: String) {
        nowPlaying = permalink
    }

    override fun reportStartActivity(activity: Activity) {
        analytics().run { reportActivityStart(activity) }
    }

    override fun reportStopActivity(activity: Activity) {
        analytics().run { reportActivityStop(activity) }
    }
}
