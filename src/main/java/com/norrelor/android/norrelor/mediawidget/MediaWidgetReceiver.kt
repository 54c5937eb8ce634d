/*
 * Handles widget button broadcasts. Every call first refreshes the widgets, then maps the action
 * to a coroutine that either moves playback one step through the queue or opens the main screen.
 * The dependencies are resolved lazily from the container, so nothing is looked up until a command
 * needs it. Skipping finds the current item in the queue by normalized id and picks its neighbour
 * with wrap-around.
 */
package com.norrelor.android.norrelor.mediawidget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.media.mediaId
import app.playback.NorrelorPlaybackActions
import app.playback.NorrelorStateInteractor
import app.queue.NorrelorQueue
import app.widget.WidgetUpdater
import app.widget2.MediaWidgetBroadcaster
import ci.a_2
import com.norrelor.android.norrelor.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Принимает команды от кнопок виджета.
 */
class MediaWidgetReceiver : BroadcastReceiver(), a_2 {
    private val preferences: AppPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (a().a as li.a_2).b.a(null, null, AppPreferences::class)
    }
    /**
     * Each of these lazy fields resolves its type from the container once, under a lock, on first
     * read.
     */
    private val queue: NorrelorQueue by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (a().a as li.a_2).b.a(null, null, NorrelorQueue::class)
    }
    private val playerState: NorrelorStateInteractor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (a().a as li.a_2).b.a(null, null, NorrelorStateInteractor::class)
    }
    private val playStation: NorrelorPlaybackActions by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (a().a as li.a_2).b.a(null, null, NorrelorPlaybackActions::class)
    }

    /**
     * The widgets are refreshed on every broadcast, even one with no action or an unknown action.
     */
    override fun onReceive(context: Context, intent: Intent) {
        WidgetUpdater.initIfNeeded(context)
        MediaWidgetBroadcaster.updateAllWidgets(context)

        val action = intent.action ?: return
        // Each command gets its own main-thread scope, and unknown actions are ignored. PLAY_PAUSE
        // only opens the app here.
        when (action) {
            "com.norrelor.widget.NEXT" ->
                CoroutineScope(Dispatchers.Main + Job()).launch { skipTrack(previous = false) }
            "com.norrelor.widget.PREVIOUS" ->
                CoroutineScope(Dispatchers.Main + Job()).launch { skipTrack(previous = true) }
            "com.norrelor.widget.PLAY_PAUSE" ->
                CoroutineScope(Dispatchers.Main + Job()).launch { launchApp(context) }
        }
    }

    private suspend fun skipTrack(previous: Boolean) {
        val queueList = queue.items().map { it.id }
        val current = playerState.state().value.currentId

        // Position of the current item in the queue, compared by normalized id
        val currentIndex = if (current != null && queueList.isNotEmpty()) {
            // Both sides are compared through mediaId(), so ids that differ in form but normalize
            // to the same key still match. An id that is not in the queue yields null.
            val key = current.mediaId()
            queueList.indexOfFirst { item -> item.mediaId() == key }.takeIf { it >= 0 }
        } else {
            null
        }

        // The queue wraps around at both ends
        val targetUrl = if (currentIndex != null && queueList.size > 1) {
            // With 3 items and the current one at index 0, previous picks index 2 and next picks
            // index 1. From index 2, next returns to 0.
            if (previous) {
                queueList[if (currentIndex == 0) queueList.lastIndex else currentIndex - 1]
            } else {
                queueList[if (currentIndex != queueList.lastIndex) currentIndex + 1 else 0]
            }
        } else {
            // An empty queue, a single-item queue and an unknown current item all end here, and
            // nothing is played.
            null
        }

        if (targetUrl == null) {
            si.a_2.a.a(
                "Widget %s is a no-op (queueSize=%d, current=%s)",
                if (previous) "previous" else "next", queueList.size, current
            )
            return
        }

        // The chosen item's raw id is passed, not its normalized key.
        playStation.play(targetUrl)
    }

    private fun launchApp(context: Context) {
        try {
            val intent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP
                // reuses a main screen already in the task instead of stacking another one.
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // The error is logged and swallowed so that the broadcast does not crash.
            si.a_2.a.d(e, "Failed to open app")
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
