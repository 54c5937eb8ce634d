/*
 * Drives the media home-screen widget. onEnabled starts a repeating 5-second alarm broadcast and
 * the WidgetUpdater observer when the count goes from 0 to 1, and onDisabled cancels that alarm
 * and the shared coroutine scope once the count drops to zero. Each refresh trigger in onReceive,
 * and onUpdate too, calls WidgetUpdater.initIfNeeded before redrawing. bindClickIntents wires the
 * controls to MediaWidgetReceiver broadcasts and MainActivity, while updateWidgetViews draws a
 * state in which every control just opens the app.
 */
package app.widget2

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import app.mediainfo.MediaInfoResolver
import app.util.SharedUtils
import app.widget.WidgetUpdater
import com.norrelor.android.norrelor.MainActivity
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.mediawidget.MediaWidgetProvider
import com.norrelor.android.norrelor.mediawidget.MediaWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal abstract class AbstractMediaWidgetProvider : AppWidgetProvider(), ci.a_2 {
    companion object {
        /**
         * Per-process count of enable calls; the alarm and observer start only when it goes from 0
         * to 1 and stop when it falls to 0 or below.
         */
        private var activeWidgetCount = 0
        /**
         * Shared by all provider instances; onDisabled cancels it and sets it to null once the
         * last widget is gone.
         */
        var updateScope: CoroutineScope? = null
    }

    /**
     * When noFallbackImage is true, play/pause is left without a click action, but previous, next
     * and open-app are still bound.
     */
    fun bindClickIntents(
        ctx: Context,
        rv: RemoteViews,
        widgetId: Int,
        state: MediaWidgetState,
        noFallbackImage: Boolean
    ) {
        if (noFallbackImage) {
            rv.setOnClickPendingIntent(R.id.widgetPlayPause, null as PendingIntent?)
        } else {
            // Each control has its own request code (the widget id for play/pause, 1 to 3 for the
            // rest), so its PendingIntent stays separate from the others.
            rv.setOnClickPendingIntent(
                R.id.widgetPlayPause,
                PendingIntent.getBroadcast(
                    ctx,
                    widgetId,
                    Intent(ctx, MediaWidgetReceiver::class.java).apply {
                        action = "com.norrelor.widget.PLAY_PAUSE"
                        // Extras don't tell PendingIntents apart, so the request code keeps one
                        // intent per widget id.
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        // Previous and next use the fixed request codes 1 and 2 and carry no extras, so every
        // widget shares the same two PendingIntents.
        rv.setOnClickPendingIntent(
            R.id.widgetPrevious,
            PendingIntent.getBroadcast(
                ctx,
                1,
                Intent(ctx, MediaWidgetReceiver::class.java).apply { action = "com.norrelor.widget.PREVIOUS" },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        rv.setOnClickPendingIntent(
            R.id.widgetNext,
            PendingIntent.getBroadcast(
                ctx,
                2,
                Intent(ctx, MediaWidgetReceiver::class.java).apply { action = "com.norrelor.widget.NEXT" },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        // Request code 3 keeps this apart from the code-0 MainActivity intent in
        // updateWidgetViews; intent flags don't count when PendingIntents are matched, so equal
        // codes would give the same one.
        rv.setOnClickPendingIntent(
            R.id.widgetOpenApp,
            PendingIntent.getActivity(
                ctx,
                3,
                Intent(ctx, MainActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    /**
     * Draws the fallback layout: themed views, title and artist text, the play icon, previous and
     * next at full opacity, and the app-opening intent on all four controls, then pushes it to one
     * widget.
     */
    fun updateWidgetViews(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_layout).apply {
            SharedUtils.applyWidgetTheme(context, this)
        }

        val resolver = MediaInfoResolver(context, null)
        val info = resolver.resolve()
        remoteViews.setTextViewText(R.id.widgetTitle, context.getString(R.string.widget_no_audio) ?: info.name)
        remoteViews.setTextViewText(R.id.widgetArtist, context.getString(R.string.widget_open_app) ?: info.subtitle)
        remoteViews.setImageViewResource(R.id.widgetPlayPause, R.drawable.ic_widget_play)
        remoteViews.setViewVisibility(R.id.widgetNext, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.widgetPrevious, View.VISIBLE)
        // 255 is fully opaque, so both buttons show at full strength whatever alpha an earlier
        // update set.
        remoteViews.setInt(R.id.widgetNext, "setAlpha", 255)
        remoteViews.setInt(R.id.widgetPrevious, "setAlpha", 255)
        // Every control just opens the app in this state.
        val openAppIntent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK lets the activity start from outside an activity context; CLEAR_TOP reuses
            // an existing MainActivity in the task instead of stacking another.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val openApp = PendingIntent.getActivity(
            context,
            0,
            openAppIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        remoteViews.setOnClickPendingIntent(R.id.widgetPlayPause, openApp)
        remoteViews.setOnClickPendingIntent(R.id.widgetPrevious, openApp)
        remoteViews.setOnClickPendingIntent(R.id.widgetNext, openApp)
        remoteViews.setOnClickPendingIntent(R.id.widgetOpenApp, openApp)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    override fun a(): ve.d_2 = c8.u0_2.B()

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        activeWidgetCount++
        if (activeWidgetCount == 1) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Milliseconds; setInexactRepeating lets the system batch deliveries, so gaps can be
            // longer, and ELAPSED_REALTIME does not wake the device to deliver.
            val interval = 5000L
            val intent = Intent(context, MediaWidgetProvider::class.java).apply {
                action = "com.norrelor.widget.PERIODIC_UPDATE"
            }
            // Request code 1001, the target class and the action must match the ones in
            // onDisabled, or cancel will not find this alarm.
            val pending = PendingIntent.getBroadcast(context, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval, pending)
            WidgetUpdater.startObserver(context)
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        activeWidgetCount--
        if (activeWidgetCount <= 0) {
            // Clamping keeps an extra disable from leaving the count negative: from 0, one more
            // disable gives -1, reset to 0, so the next enable reaches 1 and restarts the alarm.
            activeWidgetCount = 0
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, MediaWidgetProvider::class.java).apply {
                action = "com.norrelor.widget.PERIODIC_UPDATE"
            }
            val pending = PendingIntent.getBroadcast(context, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            am.cancel(pending)
            updateScope?.cancel()
            updateScope = null
        }
    }

    /**
     * Passes this::class.java, the concrete subclass, with the ids the system asked to update; the
     * updater is initialized first, as in onReceive.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WidgetUpdater.initIfNeeded(context)
        WidgetUpdater.updateWidgets(context, appWidgetManager, this::class.java, appWidgetIds)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class dispatches the standard widget actions, such as update, enable and
        // disable, before the custom actions below are checked.
        super.onReceive(context, intent)
        when (intent.action) {
            "saicmotor.saicui.skin.MySkinReceiver" -> {
                si.a_2.a.e("SAIC skin change in MediaWidgetProvider (path=%s) \u2014 refreshing widgets", getSkinPackagePath(context))
                // Re-evaluates and stores the theme before redrawing.
                isDarkTheme(context)
                WidgetUpdater.initIfNeeded(context)
                // Refreshes every placed widget, not only ones named in the intent.
                WidgetRefresher.updateAllWidgets(context)
            }
            "com.norrelor.widget.UPDATE",
            "com.norrelor.widget.PERIODIC_UPDATE",
            "com.norrelor.widget.UPDATE_FROM_STATE_CHANGE" -> {
                WidgetUpdater.initIfNeeded(context)
                WidgetRefresher.updateAllWidgets(context)
            }
        }
    }
}
