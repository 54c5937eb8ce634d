/*
 * Builds the media widget's RemoteViews from the live player connection and chapter state, then
 * pushes them to one widget id. Each step that can fail ends in provider.updateWidgetViews instead
 * of a partial update: connecting, checking the browser, reading state and resolving metadata.
 * When everything is present, it sets the play button, binds the controls and fills the title and
 * subtitle before updating the widget.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.metadata.WidgetMetadataResolver
import app.util.SharedUtils
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.mediawidget.MediaWidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Fills the media widget from the current player state; any failure falls back to the default views
class WidgetUpdateJob(
    private val provider: AbstractMediaWidgetProvider,
    private val context: Context,
    private val widgetManager: AppWidgetManager,
    private val widgetId: Int
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The provider must be a MediaWidgetProvider; otherwise the cast throws and the outer
            // catch restores the default views.
            val layout = (provider as MediaWidgetProvider).layout
            val views = RemoteViews(context.packageName, R.layout.widget_media)
            SharedUtils.applyWidgetTheme(context, views)

            val connection = try {
                provider.playerConnector.connect()
            } catch (e: Exception) {
                provider.updateWidgetViews(context, widgetManager, widgetId)
                return
            }
            // A failing connection check counts as not connected
            var connected = false
            try {
                connected = connection.controller.browser.isConnected
            } catch (e: Exception) {
            }
            if (!connected) {
                provider.updateWidgetViews(context, widgetManager, widgetId)
                return
            }

            val state = try {
                provider.chapterRepository.state().value
            } catch (e: Exception) {
                null
            }
            // A null state, whether missing or from a failed read, and a state without a mediaId
            // both fall back to the default views.
            if (state?.mediaId == null) {
                provider.updateWidgetViews(context, widgetManager, widgetId)
                return
            }
            // Loading outranks playing: isPlaying true with isLoading true selects the loading
            // icon and passes false to bindControls.
            val isLoading = state.isLoading
            // Playing, loading and idle each have their own button icon
            val icon = if (state.isPlaying && !isLoading) 2131165565 else if (isLoading) 2131165890 else 2131165891

            views.apply {
                setImageViewResource(R.id.widgetPlayPause, icon)
                setViewVisibility(R.id.widget_progress, View.VISIBLE)
                setViewVisibility(R.id.widget_content, View.VISIBLE)
                // Both areas are made visible and set to full opacity, 255, before the controls
                // are bound.
                setInt(R.id.widget_progress, "setAlpha", 255)
                setInt(R.id.widget_content, "setAlpha", 255)
            }
            provider.bindControls(context, views, widgetId, layout, state.isPlaying && !isLoading)

            val resolver = WidgetMetadataResolver(context, provider.metadataRepository)
            val metadata = resolver.resolve(connection, provider.chapterSource.state().value, state.mediaId)
            views.setTextViewText(2131296831, metadata.title)
            // A blank subtitle hides its text view rather than showing an empty line.
            if (metadata.subtitle.isBlank()) {
                views.setViewVisibility(2131296828, View.GONE)
            } else {
                views.setViewVisibility(2131296828, View.VISIBLE)
                views.setTextViewText(2131296828, metadata.subtitle)
            }

            // The artwork job runs on a new IO scope but switches to Main to push the same views;
            // the direct update below does not wait for it.
            CoroutineScope(Dispatchers.IO).launch(block = WidgetArtworkJob(widgetManager, widgetId, views))
            widgetManager.updateAppWidget(widgetId, views)
        } catch (e: Exception) {
            provider.updateWidgetViews(context, widgetManager, widgetId)
        }
    }
}
