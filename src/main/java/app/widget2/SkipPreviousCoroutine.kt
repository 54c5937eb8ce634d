/*
 * Skips backward through skipTrack with isPrevious set; on any exception it logs and opens the
 * app, and it always refreshes all widgets.
 */
package app.widget2

import android.content.Context
import com.norrelor.android.norrelor.mediawidget.MediaWidgetReceiver

internal suspend fun MediaWidgetReceiver.skipPrevious(context: Context) {
    try {
        MediaWidgetReceiver.skipTrack(this@skipPrevious, isPrevious = true)
    } catch (e: Exception) {
        si.a_2.a.d(e, "Failed to handle previous - opening app instead")
        MediaWidgetReceiver.launchApp(this@skipPrevious, context)
    } finally {
        // Refresh the widgets whatever the outcome.
        WidgetRefresher.updateAllWidgets(context)
    }
}
