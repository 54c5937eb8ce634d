/*
 * Builds and caches two media browsers, one bound to the library service and one to the session
 * service. Each is created from a token for its component and connected on a looper. A connect
 * call returns the cached browser when one exists; otherwise it builds a browser, waits for the
 * holder to complete, wraps the result and caches it. The ControllerDisconnectListener built in
 * both paths nulls both cached fields, so after it fires, both connect calls rebuild.
 */
package app.mediasession2

import B4.f_2
import D4.c_2
import I3.F_2
import I3.h2_2
import I3.w_2
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import app.mediacenter.MediaCenterIntegration
import com.norrelor.android.media.NorrelorMediaLibraryService
import com.norrelor.android.media.NorrelorMediaSessionService
import kotlinx.coroutines.guava.await
import media2.NorrelorMediaBrowser
import s2.y_2
import u2.j_2

class MediaBrowserConnector(
    private val context: Context,
    private val mediaCenter: MediaCenterIntegration
) {

    /**
     * Set only after holder.await() returns, and reset to null by ControllerDisconnectListener.
     */
    var libraryBrowser: NorrelorMediaBrowser? = null
    var sessionBrowser: NorrelorMediaBrowser? = null

    suspend fun connectLibraryBrowser(): NorrelorMediaBrowser {
        // This runs on every call, including calls that return the cached browser.
        mediaCenter.enableComponent()
        libraryBrowser?.let { return it }
        val token = h2_2(
            context,
            ComponentName(context, NorrelorMediaLibraryService::class.java)
        )

        val sessionServiceListener = ControllerDisconnectListener(this)
        val looper = y_2.w()
        val holder = F_2<w_2>(looper)
        val bitmapLoader = if (token.a.e()) c_2(j_2(context)) else null
        val browser = w_2(
            context,
            token,
            Bundle.EMPTY,
            sessionServiceListener,
            looper,
            holder,
            bitmapLoader
        )
        // Hand the browser to its holder on the looper, then wait for the connection
        y_2.T(Handler(looper), f_2(7, holder, browser))

        // await suspends until the holder completes. If the holder fails, the exception propagates
        // and nothing is cached.
        return NorrelorMediaBrowser(
            holder.await()
        ).also {
            libraryBrowser = it
        }
    }

    suspend fun connectSessionBrowser(): NorrelorMediaBrowser {
        // Unlike the library path, no component is enabled before connecting.
        sessionBrowser?.let { return it }
        val token = h2_2(
            context,
            ComponentName(context, NorrelorMediaSessionService::class.java)
        )

        val sessionServiceListener = ControllerDisconnectListener(this)
        val looper = y_2.w()
        val holder = F_2<w_2>(looper)
        val bitmapLoader = if (token.a.e()) c_2(j_2(context)) else null
        val browser = w_2(
            context,
            token,
            Bundle.EMPTY,
            sessionServiceListener,
            looper,
            holder,
            bitmapLoader
        )
        // Hand the browser to its holder on the looper, then wait for the connection
        y_2.T(Handler(looper), f_2(7, holder, browser))

        return NorrelorMediaBrowser(
            holder.await()
        ).also {
            sessionBrowser = it
        }
    }
}
