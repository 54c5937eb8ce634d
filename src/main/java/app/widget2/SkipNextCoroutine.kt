/*
 * Skips forward through skipTrack; on any exception it logs and opens the app, and it refreshes
 * all widgets in every case.
 */
package app.widget2

import android.content.Context
import com.norrelor.android.norrelor.mediawidget.MediaWidgetReceiver

internal suspend fun MediaWidgetReceiver.skipNext(context: Context) {
    try {
        MediaWidgetReceiver.skipTrack(this@skipNext, isPrevious = false)
    } catch (e: Exception) {
        si.a_2.a.d(e, "Failed to handle next - opening app instead")
        MediaWidgetReceiver.launchApp(this@skipNext, context)
    } finally {
        // Refresh the widgets whatever the outcome.
        WidgetRefresher.updateAllWidgets(context)
    }
}
