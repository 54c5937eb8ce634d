/*
 * Runs one navigation callback, chosen by the branch number fixed at construction, and casts the
 * argument to the type that branch expects. Branches 0, 4, 6, 7 and 8 fill the same four fields of
 * an F_2 event. The other branches add a podcast permalink, go to a radio station or open a link
 * as a view intent. Every call returns Unit.
 */
package app.search

import K3.C_2
import K3.F_2
import K3.N_2
import K3.g_2

import app.compose.ComposeUtils
import logging.AppLog
import app.ui3.UiHelpers

/**
 * Navigation callbacks; [branch] selects which one runs.
 */
class NavigationHandler(
    private val host: C_2,
    private val branch: Int,
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (branch) {
            0 -> {
                val event = arg as F_2
                event.d = g_2.a(host.j()).n
                event.e = N_2().apply { a = true }.a
                event.b = true
                event.c = true
            }
            1, 3, 9 -> UiHelpers.addPodcastPermalink(host, arg as String)
            2 -> ComposeUtils.navigateToRadio(host, arg as String)
            // openInBrowser
            5 -> try {
                val intent = android.content.Intent(
                    android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse(arg as String),
                )
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                host.a.startActivity(intent)
                host.q()
            } catch (e: android.content.ActivityNotFoundException) {
                // Only a missing handler is caught, and then host.q() is skipped; other failures,
                // such as a non-string argument, still throw.
                AppLog.error(e)
            }
            7 -> {
                val event = arg as F_2
                event.d = g_2.a(host.j()).n
                event.e = N_2().apply { a = true }.a
                event.b = true
                event.c = true
            }
            8 -> {
                val event = arg as F_2
                event.d = g_2.a(host.j()).n
                event.e = N_2().apply { a = true }.a
                event.b = true
                event.c = true
            }
            4, 6 -> {
                val event = arg as F_2
                event.d = g_2.a(host.j()).n
                event.e = N_2().apply { a = true }.a
                event.b = true
                event.c = true
            } else -> run {
                // Any branch outside 0 to 9 calls C_2.r with the player route string before adding
                // the podcast permalink.
                C_2.r(host, "player?navigateFromCorner={navigateFromCorner}", true)
                UiHelpers.addPodcastPermalink(host, arg as String)
            }
        }
        return Unit
    }
}
