package app.widget2

import android.content.Context
import android.content.Intent
import com.norrelor.android.norrelor.mediawidget.MediaWidgetProvider
import kotlinx.coroutines.flow.FlowCollector

// Asks the media widget to refresh on every emitted state; the flag only tells which flow it collects
class WidgetUpdateCollector(private val context: Context, private val flag: Int) :
    FlowCollector<Any?> {
    /**
     * The emitted value is ignored. Each emission sends one broadcast addressed explicitly to
     * MediaWidgetProvider.
     */
    override suspend fun emit(value: Any?) {
        val intent = Intent(context, MediaWidgetProvider::class.java).apply {
            action = "com.norrelor.widget.UPDATE_FROM_STATE_CHANGE"
        }
        context.sendBroadcast(intent)
    }
}
