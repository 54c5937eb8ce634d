/*
 * Redraws every placed widget of each listed provider class through WidgetUpdater. Providers with
 * no placed widgets are skipped, and nothing happens when no AppWidgetManager is available.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import app.widget.WidgetUpdater
import com.norrelor.android.norrelor.mediawidget.MediaWidgetProvider

internal object WidgetRefresher {
    /**
     * A provider class must be listed here for its widgets to be refreshed by updateAllWidgets.
     */
    private val widgetProviderClasses = listOf(
        MediaWidgetProvider::class.java
    )

    fun updateAllWidgets(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context) ?: return
        widgetProviderClasses.forEach { providerClass ->
            val widgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, providerClass))
            if (widgetIds.isEmpty()) return@forEach
            WidgetUpdater.updateWidgets(context, appWidgetManager, providerClass, widgetIds)
        }
    }
}
