/*
 * Calling u clears both of the connector's cached browsers, so later connect calls build new ones.
 */
package app.mediasession2

import I3.B_2
import I3.D_2

class ControllerDisconnectListener(
    private val connector: MediaBrowserConnector
) : B_2 {
    override fun u(controller: D_2) {
        connector.libraryBrowser = null
        connector.sessionBrowser = null
    }
}
