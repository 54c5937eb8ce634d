/*
 * Reacts only to the task-removal broadcast and shuts media down in independent steps. Each of the
 * two media services is asked to stop and then stopped directly, the media-center component is
 * disabled, and a widget refresh is broadcast. Every step is wrapped in runCatching, so a failing
 * step is dropped silently and the rest still run.
 */
package com.norrelor.android.norrelor.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.mediacenter.MediaCenterIntegration
import com.norrelor.android.media.NorrelorMediaLibraryService
import com.norrelor.android.media.NorrelorMediaSessionService
import si.a_2

/**
 * Ресивер сигнала удаления задачи: останавливает медиа-сервисы.
 */
class TaskRemoveReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == "com.android.car.multitask.ACTION_TASK_REMOVE") {
            a_2.a.e("Task removal broadcast received, stopping media services")

            // Stop the media services
            listOf(NorrelorMediaLibraryService::class.java, NorrelorMediaSessionService::class.java).forEach {
                // 1. Send a stop action
                runCatching {
                    // If startService throws, runCatching absorbs the exception and the direct
                    // stopService below still runs.
                    val stopIntent = Intent(context, it).apply {
                        action = "com.norrelor.android.mediabrowser.ACTION_STOP_SERVICE"
                    }
                    context.startService(stopIntent)
                }

                // 2. Also try stopService as a fallback
                runCatching {
                    context.stopService(Intent(context, it))
                }
            }

            // Disable the media center component
            runCatching {
                // If the container was never started, this throw is caught by runCatching and only
                // the disable step is skipped.
                val koin = di.a_2.b ?: throw IllegalStateException("KoinApplication has not been started")
                val integration: MediaCenterIntegration =
                    (koin.a as li.a_2).b.a(null, null, MediaCenterIntegration::class)
                integration.disableComponent()
            }

            // Update any active widgets
            runCatching {
                Intent("com.norrelor.widget.UPDATE").apply {
                    // Setting the package keeps the refresh broadcast inside this app.
                    setPackage(context.packageName)
                }.also(context::sendBroadcast)
            }
        }
    }
}
