/*
 * Forwards the skin-change broadcast to the media widget provider after logging its skin path,
 * name and id. Any other action is ignored.
 */
package com.norrelor.android.norrelor.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norrelor.android.norrelor.mediawidget.MediaWidgetProvider
import si.a_2

/**
 * Ресивер смены темы на автомагнитоле SAIC.
 *
 * Пересылает broadcast `saicmotor.saicui.skin.MySkinReceiver` в MediaWidgetProvider.onReceive().
 */
class ThemeChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != "saicmotor.saicui.skin.MySkinReceiver") return

        // The id is logged as -1 when the extra is missing.
        a_2.a.e(
            "SAIC skin change received (path=%s name=%s id=%s) — calling MediaWidgetProvider.onReceive",
            intent.getStringExtra("skinPath"),
            intent.getStringExtra("skinName"),
            intent.getIntExtra("skinId", -1),
        )

        // The copy keeps the original action and extras but targets the provider class. A fresh
        // provider instance then handles it directly, with no second broadcast.
        val mediaIntent = Intent(intent).setClass(context, MediaWidgetProvider::class.java)
        MediaWidgetProvider().onReceive(context, mediaIntent)
    }
}
