/*
 * Toggles playback from the widget: opens the app when the controller is not connected or any step
 * throws, pauses when playing, otherwise calls e0, and refreshes all widgets afterward.
 */
package app.widget2

import android.content.Context
import com.norrelor.android.norrelor.mediawidget.MediaWidgetReceiver

internal suspend fun MediaWidgetReceiver.playPause(context: Context) {
    try {
        // A failure here also lands in the catch and opens the app.
        val mediaBrowser = browserFactory.requireInstance()
        when {
            !mediaBrowser.player.c.isConnected -> {
                MediaWidgetReceiver.launchApp(this@playPause, context)
            }
            mediaBrowser.player.isPlaying -> {
                mediaBrowser.player.pause()
            }
            else -> {
                mediaBrowser.player.e0()
            }
        }
    } catch (e: Exception) {
        si.a_2.a.d(e, "Failed to handle play/pause - opening app instead")
        MediaWidgetReceiver.launchApp(this@playPause, context)
    } finally {
        // Refresh the widgets whatever the outcome.
        WidgetRefresher.updateAllWidgets(context)
    }
}
