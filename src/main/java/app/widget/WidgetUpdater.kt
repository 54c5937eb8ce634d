package app.widget

import app.player.ObservePlayerStateUseCase
import app.queue.ObservePlaybackQueueUseCase
import app.metadata.ObserveMetadataUseCase
import app.widget2.AbstractMediaWidgetProvider
import app.widget2.WidgetStateSyncJob
import app.widget2.WidgetUpdateJob
import app.selection.ChapterItem
import app.selection.ChapterSelection
import app.selection.DownloadRequest
import app.io.WatchdogThread
import app.io.WatchdogTimeout
import logging.AppLog

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.text.TextUtils

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.R

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.koin.core.context.GlobalContext

object WidgetUpdater : Preference.SummaryProvider<ListPreference> {

  // Inserts the node into the watchdog queue, ordered by remaining time.
  @JvmStatic
  fun scheduleTimeout(node: WatchdogTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
    // The first call creates the head sentinel and starts the watchdog thread. It runs as a daemon
    // so it never keeps the process alive.
    if (WatchdogTimeout.head == null) {
      WatchdogTimeout.head = WatchdogTimeout()
      val thread = WatchdogThread("Okio Watchdog")
      thread.isDaemon = true
      thread.start()
    }
    val now = System.nanoTime()
    // With both a timeout and a deadline, the earlier one wins. For example, a 5 s timeout and a
    // deadline 3 s away give timeoutAt = now + 3 s.
    if (timeoutNanos != 0L && hasDeadline) {
      node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - now) + now
    } else if (timeoutNanos != 0L) {
      node.timeoutAt = timeoutNanos + now
    } else {
      // A node with neither a timeout nor a deadline must never be queued.
      if (!hasDeadline) {
        throw AssertionError()
      }
      node.timeoutAt = node.deadlineNanoTime()
    }
    // Times are compared as offsets from now rather than as raw nanoTime values.
    val remainingNanos = node.timeoutAt - now
    var prev = WatchdogTimeout.head!!
    var next: WatchdogTimeout?
    while (true) {
      next = prev.next
      // Strict less-than puts a new node after existing nodes with the same remaining time, so
      // ties keep insertion order.
      if (next == null || remainingNanos < next.timeoutAt - now) {
        break
      }
      prev = next
    }
    node.next = next
    prev.next = node
    // A new front node changes the wait time of the watchdog.
    if (prev === WatchdogTimeout.head) {
      WatchdogTimeout.condition.signal()
    }
  }

  override fun provideSummary(preference: ListPreference): CharSequence? {
    // An empty entry shows the "not set" text. Otherwise the selected entry is shown.
    if (TextUtils.isEmpty(preference.entry)) {
      return preference.context.getString(R.string.not_set)
    }
    return preference.entry
  }

  @JvmStatic
  fun describeEntry(selection: ChapterSelection?): String {
    val widgetCount =
      AbstractMediaWidgetProvider.activeWidgetCount
    when (selection) {
      is DownloadRequest -> {
          // Missing optional fields become "" instead of being dropped, so every field keeps its
          // position in the "|"-joined key.
          return listOfNotNull(
            selection.book, selection.chapter, selection.speed ?: "", selection.playbackSpeed ?: "",
            selection.quality ?: "", selection.encode ?: ""
          ).joinToString("|")
      }
      is ChapterItem -> {
          return listOfNotNull(
            selection.book, selection.chapter, selection.start, selection.id ?: ""
          ).joinToString("|")
      }
      else -> {
        // A null selection gives "".
        return selection?.key() ?: ""
      }
    }
  }

  // Takes the first expired node off the watchdog queue, or waits for one.
  @JvmStatic
  @Throws(InterruptedException::class)
  fun awaitTimeout(): WatchdogTimeout? {
    // The head must already exist, which scheduleTimeout guarantees.
    val node = WatchdogTimeout.head!!.next
    if (node == null) {
      val startNanos = System.nanoTime()
      WatchdogTimeout.condition.await(WatchdogTimeout.idleTimeoutMillis, TimeUnit.MILLISECONDS)
      // The await can end early on a signal, so both emptiness and elapsed time are checked again.
      // Returning the head rather than a queued node tells the caller the queue stayed empty for
      // the whole idle period.
      if (WatchdogTimeout.head!!.next == null &&
        System.nanoTime() - startNanos >= WatchdogTimeout.idleTimeoutNanos
      ) {
        return WatchdogTimeout.head
      }
      // Null means woken early or a node arrived, and the caller should call again.
      return null
    }
    val waitNanos = node.timeoutAt - System.nanoTime()
    if (waitNanos > 0L) {
      WatchdogTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
      // Null after a timed wait. The node is taken off the queue only on a later call, once it has
      // expired.
      return null
    }
    WatchdogTimeout.head!!.next = node.next
    node.next = null
    node.state = 2
    return node
  }

  @JvmStatic
  fun initIfNeeded(context: Context) {
    // A non-null scope means an observer was already started.
    if (AbstractMediaWidgetProvider.updateScope != null) return
    startObserver(context)
  }

  // Call this to re-bind with fresh usecase and context
  @JvmStatic
  fun startObserver(context: Context) {
    // Cancelling the old scope leaves at most one sync job running.
    AbstractMediaWidgetProvider.updateScope?.cancel()
    AbstractMediaWidgetProvider.updateScope = null
    // The scope is stored before the Koin lookups. If a lookup fails and returns early, the scope
    // stays set and initIfNeeded will not retry.
    AbstractMediaWidgetProvider.updateScope =
      CoroutineScope(Dispatchers.Main + SupervisorJob())

    // The long-lived job holds the application context, not the caller's context.
    val appContext = context.applicationContext
    val koin = try {
      GlobalContext.get()
    } catch (e: Exception) {
      AppLog.d(e, "Failed to get Koin instance for widget observation")
      return
    }

    val usecase = try {
      koin.get<ObservePlayerStateUseCase>()
    } catch (e: Exception) {
      AppLog.d(e, "Failed to get ObservePlayerStateUseCase")
      return
    }

    val supervision = try {
      koin.get<ObservePlaybackQueueUseCase>()
    } catch (e: Exception) {
      AppLog.d(e, "Failed to get ObservePlaybackQueueUseCase")
      return
    }

    // Metadata is optional; observation goes on without it.
    val observeMetadataUseCase = try {
      koin.get<ObserveMetadataUseCase>()
    } catch (e: Exception) {
      AppLog.d(e, "Failed to get ObserveMetadataUseCase")
      null
    }

    AbstractMediaWidgetProvider.updateScope?.launch(
      block = WidgetStateSyncJob(
        usecase, supervision, observeMetadataUseCase, appContext
      )
    )
  }

  @JvmStatic
  fun updateWidgets(
    context: Context,
    appWidgetManager: AppWidgetManager,
    providerClass: Class<out AppWidgetProvider>,
    appWidgetIds: IntArray
  ) {
    // Ensure observers exist
    initIfNeeded(context)

    // The provider class needs a no-arg constructor and must extend AbstractMediaWidgetProvider,
    // or the cast throws.
    val provider = providerClass.getDeclaredConstructor()
      .newInstance() as AbstractMediaWidgetProvider

    for (appWidgetId in appWidgetIds) {
      // Each widget id gets its own job in a fresh scope, so these jobs are not cancelled with
      // updateScope.
      CoroutineScope(Dispatchers.Main).launch(
        block = WidgetUpdateJob(
          provider, context, appWidgetManager, appWidgetId
        )
      )
    }
  }
}
