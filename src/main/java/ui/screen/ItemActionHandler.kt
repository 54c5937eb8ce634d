/*
 * Hands every ItemEvent, together with the stored C_2 view model and the onAction callback, to
 * UiHelpers.navigateToTab; both kind branches make that same call.
 */
package ui.screen

import K3.C_2
import app.navigation2.ItemEvent
import app.ui.UiHelpers

class ItemActionHandler(
    private val viewModel: C_2,
    private val onAction: (ItemEvent) -> Unit,
    private val kind: Int,
) : (ItemEvent) -> Unit {
    override fun invoke(value: ItemEvent) {
        when (kind) {
            0 -> UiHelpers.navigateToTab(viewModel, value, onAction)

            else -> UiHelpers.navigateToTab(viewModel, value, onAction)
        }
    }
}
