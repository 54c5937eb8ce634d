/*
 * Builds a podcast route when routeIndex is 0 and a radio route for any other value. The permalink
 * is first passed through PlaybackUiUtils.encodePathSeparators and then appended to the prefix.
 */
package app.details.ui

import nav.ScreenActions
import app.ui.util.PlaybackUiUtils

/** Opens the podcast or radio page for [permalink]. */
class NavigateToPermalinkAction(
    private val navigator: ScreenActions,
    owner: Any?,
    private val permalink: String,
    private val routeIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (routeIndex) {
            0 -> ScreenActions.navigateTo(navigator, "podcast/" + PlaybackUiUtils.encodePathSeparators(permalink), true)
            else -> ScreenActions.navigateTo(navigator, "radio/" + PlaybackUiUtils.encodePathSeparators(permalink), true)
        }
    }
}
