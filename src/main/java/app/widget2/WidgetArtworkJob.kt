/*
 * Pushes a prepared RemoteViews to one app widget as a suspend block. It switches to the main
 * dispatcher before calling updateAppWidget, so a caller running on IO can launch it.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WidgetArtworkJob(
    private val widgetManager: AppWidgetManager,
    private val widgetId: Int,
    private val remoteViews: RemoteViews
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            widgetManager.updateAppWidget(widgetId, remoteViews)
        }
    }
}
